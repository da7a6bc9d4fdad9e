/*
 * Builds a white, single-row password field in code. The constructor copies the custom attributes
 * into fields, and initView then uses them to add three children: a left label, an input box
 * placed right of that label, and a divider along the bottom. Because initView reads the fields
 * only once, changing them afterwards does not affect the built views. Callers read the typed text
 * with getInputPwd and may swap the input filters later, and each swap replaces the whole filter
 * set.
 */
package com.zaldedor.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldedor.app.R;
import com.zaldedor.app.extra.AsteriskPasswordTransformationMethod;
import com.zaldedor.app.extra.EditTextFilter;
import com.zaldedor.app.utils.UIUtils;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

/**
 * @描述 输入支付密码
 */
public class PwdInputLayout extends RelativeLayout {
    private EditText et_right;
    private TextView tv_left;
    private String textLeft;//提示密码
    private String hintRight;//请输入支付密码
    private int hintRightColor;//提示字体颜色
    private boolean isNormal;//是否正常输入状态
    private boolean isStar;// 是否星号密码
    private Context context;
    private final int DEFAULT_TEXT_COLOR = 0xff333333;
    private final int DEFAULT_DIVIDER_COLOR = 0xffcccccc;
    //密码长度
    private final int DEFAULT_MAX_LENGTH = 6;


    public PwdInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept because initView builds its child views from this context after the attributes are
        // read.
        this.context = context;
        //获取并解析自定义属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PwdInputLayout);
        // A missing hint colour gives 0, which is fully transparent.
        textLeft = array.getString(R.styleable.PwdInputLayout_pil_a_textLeft);
        hintRight = array.getString(R.styleable.PwdInputLayout_pil_b_hintRight);
        hintRightColor = array.getColor(R.styleable.PwdInputLayout_pil_c_hintRightColor, 0);
        isNormal = array.getBoolean(R.styleable.PwdInputLayout_pil_d_isNormal, false);
        isStar = array.getBoolean(R.styleable.PwdInputLayout_pil_e_isStar, false);
        // The TypedArray is recycled only after every attribute has been copied into fields, since
        // initView reads those fields and not the array.
        array.recycle();
        initView();
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        //设置背景颜色
        setBackgroundColor(Color.WHITE);
        //设置密码
        tv_left = new TextView(context);
        // The label's id is the anchor for the RIGHT_OF rule on the input box, so both places must
        // use the same id.
        tv_left.setId(R.id.tv_right);
        tv_left.setTextSize(COMPLEX_UNIT_SP, 13);
        tv_left.setTextColor(DEFAULT_TEXT_COLOR);
        tv_left.setText(textLeft);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 20 dp left inset goes through dp2px so that it scales with screen density.
        leftParams.setMargins(UIUtils.dp2px(context, 20), 0, 0, 0);
        addView(tv_left, leftParams);

        //设置密码的输入框
        et_right = new EditText(context);
        et_right.setBackground(null);
        et_right.setTextSize(COMPLEX_UNIT_SP, 13);
        et_right.setTextColor(DEFAULT_TEXT_COLOR);
        et_right.setHintTextColor(hintRightColor);
        et_right.setHint(hintRight);
        // setFilters replaces the whole array, so the branch below must repeat both EditTextFilter
        // entries when it adds the six-character length cap.
        et_right.setFilters(new InputFilter[]{new EditTextFilter(3), new EditTextFilter(4)});
        if (!isNormal) {
            et_right.setFilters(new InputFilter[]{new EditTextFilter(3), new EditTextFilter(4),
                    new InputFilter.LengthFilter(DEFAULT_MAX_LENGTH)});
            et_right.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        }

        // This runs after the isNormal branch, so isStar wins. With isNormal false and isStar
        // true, input is still capped at six characters but is shown without the asterisk
        // transformation.
        if (isStar) {
            et_right.setTransformationMethod(null);
        }
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_right);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParams.setMargins(UIUtils.dp2px(context, 10), 0, 0, 0);
        addView(et_right, rightParams);
        //添加分割线
        ImageView iv = new ImageView(context);
        iv.setBackgroundColor(DEFAULT_DIVIDER_COLOR);//设置分割线颜色
        // The height of 1 is in raw pixels, not dp, so the divider stays one pixel thick at any
        // density.
        LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(iv, rlp);
    }


    public CharSequence getInputPwd() {
        // Returns the EditText's live Editable, so what the caller holds changes as the user keeps
        // typing.
        return et_right.getText();
    }

    /**
     * @param str 设置左边标题
     */
    public void setTitleLeft(String str) {
        // An empty or null title is ignored, and the current label text stays in place.
        if (!TextUtils.isEmpty(str)) {
            tv_left.setText(str);
        }
    }

    /**
     * @param str 设置右边密码
     */
    public void setContentRight(String str) {
        if (!TextUtils.isEmpty(str)) {
            et_right.setText(str);
            // Disables the box when isNormal is true and enables it otherwise. Empty or null input
            // skips this, so the enabled state is left unchanged.
            et_right.setEnabled(isNormal ? false : true);
        }
    }

    /**
     * 密码长度
     *
     * @param maxLength 最大长度
     */
    public void resetLengthLimit(int maxLength) {
        if (et_right != null) {
            // Replaces the full filter set, dropping any earlier cap. For example,
            // resetLengthLimit(8) after construction with isNormal false raises the limit from 6
            // to 8.
            et_right.setFilters(new InputFilter[]{new EditTextFilter(3),
                    new InputFilter.LengthFilter(maxLength),
                    new EditTextFilter(4)});
        }
    }


    /**
     * 重置INPUT内容的过滤
     */
    public void resetFilter() {
        if (et_right != null) {
            // Swaps EditTextFilter(4) for EditTextFilter(1) and sets a 20-character cap, replacing
            // any filters set before.
            et_right.setFilters(
                    new InputFilter[]{new EditTextFilter(3),
                            new InputFilter.LengthFilter(20),//默认20个字符
                            new EditTextFilter(1)});
        }
    }
}
