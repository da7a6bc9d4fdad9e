/*
 * Shows a centred two-button dialog whose title and button labels come from a caller-supplied
 * string array, and forwards the button clicks to an optional listener. The array is read only in
 * onCreate, so its contents can change until the dialog is first shown, but by then it must hold
 * at least three entries. The left button calls onReInput and the right button calls onForget.
 * Neither click dismisses the dialog, so the listener must close it when that is wanted.
 */
package com.zaldedor.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.zaldedor.app.R;
import com.zaldedor.app.net.task.DialogUtils;

/**
 * 描述：常用弹窗
 **/
public class CommonChooseDialog extends DialogUtils.XDialog implements View.OnClickListener {

    private Context mContext;

    private String[] texts;

    /**
     *
     * (text[0]
     * 标题, text1[1]
     * 左边的按钮 ,text[2]
     * 右边的按钮)
     */
    public CommonChooseDialog(Context context, String[] texts,  boolean canceledOnTouchOutside) {
        super(context);
        mContext = context;
        this.texts = texts;
        // When true, a tap outside the dialog cancels it.
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window windows = getWindow();
        windows.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        windows.setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_common_used);

        TextView tvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        // Index 0 is the title, 1 the left label and 2 the right label. An array shorter than
        // three throws ArrayIndexOutOfBoundsException here or below.
        tvDialogTitle.setText(texts[0]);
        TextView btnLeft = (TextView) findViewById(R.id.btn_left);
        btnLeft.setText(texts[1]);

        TextView btnRight = (TextView) findViewById(R.id.btn_right);
        btnRight.setText(texts[2]);

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_left:
                /* 重新输入*/
                if (mListener != null) {
                    mListener.onReInput();
                }
                break;
            case R.id.btn_right:
                /* 忘记原密码*/
                if (mListener != null) {
                   mListener.onForget();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The listener may be set before or after the dialog is shown, because onClick reads it at
     * click time. While it is null, clicks have no effect.
     */
    public void setOnPwdErrorListener(onPwdErrorListener l){
        mListener = l;
    }

    private onPwdErrorListener mListener;

    public interface onPwdErrorListener{
        void onReInput();
        void onForget();
    }

}
