/*
 * Builds a row with a left label and, on the right, either a label or an icon, plus a thin bottom
 * divider, all from XML attributes. The constructor copies the styled attributes into fields, then
 * initView creates the child views in code and places them with RelativeLayout rules. Only the
 * right label can be changed afterwards.
 */
package com.zaldedor.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldedor.app.R;

/**
 * 左右两段文字的条目，右侧可替换为图标
 */
public class DoubleTextView extends RelativeLayout
{
    /**
     * Kept as a field so setTextRight can reach it. It is created even when the icon replaces it,
     * in which case it is never attached.
     */
    private TextView textView_right;

    private String textLeft;

    private String textRight;

    /**
     * Pixel size shared by both labels.
     */
    private float textSize;

    private int textLeftColor;

    private int textRighttColor;

    Drawable iconRight;

    public DoubleTextView(Context context)
    {
        this(context, null);
    }

    public DoubleTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public DoubleTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Missing colours and text size fall back to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DoubleTextView);
        textSize = a.getDimension(R.styleable.DoubleTextView_dtv_e_textSize, 0);
        textLeft = a.getString(R.styleable.DoubleTextView_dtv_a_textLeft);
        textRight = a.getString(R.styleable.DoubleTextView_dtv_b_textRight);
        textLeftColor = a.getColor(R.styleable.DoubleTextView_dtv_c_textLeftColor, 0);
        textRighttColor = a.getColor(R.styleable.DoubleTextView_dtv_d_textRightColor, 0);
        iconRight = a.getDrawable(R.styleable.DoubleTextView_dtv_f_iconRight);
        // Recycled before initView, which reads only the fields copied above.
        a.recycle();

        initView(context);
    }

    /**
     * setMarginStart and setMarginEnd exist only from API 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initView(Context context)
    {
        TextView textView_left = new TextView(context);
        textView_right = new TextView(context);
        ImageView imageViewBottm = new ImageView(context);
        ImageView imageView_iconRight = new ImageView(context);
        textView_left.setText(textLeft);
        textView_right.setText(textRight);
        textView_left.setTextColor(textLeftColor);
        textView_right.setTextColor(textRighttColor);
        // The pixel size is truncated to int, so 15.7 becomes 15.
        textView_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) textSize);
        textView_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) textSize);
        
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        lp.setMarginStart(dp2px(context, 20));
        addView(textView_left, lp);
        
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(ALIGN_PARENT_RIGHT);
        lp2.addRule(CENTER_VERTICAL);
        lp2.setMarginEnd(dp2px(context, 20));
        
        // Icon box is fixed at 16 by 32 dp, right aligned like the label it replaces.
        LayoutParams lp3 = new LayoutParams(dp2px(context, 16), dp2px(context, 32));
        lp3.addRule(ALIGN_PARENT_RIGHT);
        lp3.addRule(CENTER_VERTICAL);
        lp3.setMarginEnd(dp2px(context, 20));
        // An icon takes the right slot and the label is not added, so setTextRight then updates a
        // label that is never shown.
        if(iconRight!=null){
            imageView_iconRight.setImageDrawable(iconRight);
            addView(imageView_iconRight, lp3);
        }else{
        	addView(textView_right, lp2);
        }
        
        // Divider is 2 px high and spans the width minus a 20 dp start inset.
        LayoutParams lp4 = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        imageViewBottm.setBackgroundColor(Color.parseColor("#efeff4"));
        lp4.addRule(ALIGN_PARENT_BOTTOM);
        lp4.setMarginStart(dp2px(context, 20));
        addView(imageViewBottm, lp4);
    }
    
    public void setTextRight(String text){
    	this.textView_right.setText(text);
    }

    /**
     * 根据分辨率将dp转成px
     * 
     * @param context
     * @param dpValue
     * @return
     */
    public int dp2px(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values; at density 3.0, 20 dp gives 60.5,
        // which becomes 60.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 按照分辨率将px转成dp
     * 
     * @param context
     * @param pxValue
     * @return
     */
    public int px2dp(Context context, int pxValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 3.0, 45 px gives 15.5, which becomes 15.
        return (int) (pxValue / scale + 0.5f);
    }

    /***
     * 将sp值转换为px值，保证文字大小不变
     * 
     * @param spValue
     * @return
     */
    public int sp2px(Context context, float spValue)
    {
        // scaledDensity includes the user's font scale, unlike density.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}
