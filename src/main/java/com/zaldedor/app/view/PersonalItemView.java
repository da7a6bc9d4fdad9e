/*
 * Profile menu row inflated from a layout with an icon, a title and a bubble text view. The icon
 * and title come once from XML attributes, while the bubble is shown, hidden and filled through
 * its two setters.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldedor.app.R;

import android.support.annotation.Nullable;

/**
 * 我的个人中心item  带上气泡
 */
public class PersonalItemView extends LinearLayout {

    private TextView tv_bubble;
    private String title;
    private Drawable drawable;

    public PersonalItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PersonalItemView);
        // Either attribute may be absent, giving a null title or drawable.
        title = a.getString(R.styleable.PersonalItemView_piv_a_title);
        drawable = a.getDrawable(R.styleable.PersonalItemView_piv_b_icon);
        // Recycled once both values are read; init then applies them.
        a.recycle();
        init();
    }

    private void init() {
        // Inflated without a parent, so the MATCH_PARENT params below replace the root's XML ones.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rev_personal_item, null);
        view.setBackgroundResource(R.drawable.item_click_white);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView text = (TextView) view.findViewById(R.id.text);
        tv_bubble = (TextView) view.findViewById(R.id.tv_bubble);
        // A null drawable leaves the icon empty.
        icon.setImageDrawable(drawable);
        text.setText(title);
        view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(view);
    }

    /**
     * 设置气泡数量
     */
    public void setBubbleNumber(String number) {
        if (tv_bubble != null) {
            // Setting a number always shows the bubble, even for an empty string.
            tv_bubble.setVisibility(VISIBLE);
            tv_bubble.setText(number);
        }
    }

    /**
     * 设置气泡是否可见
     */
    public void setBubbleVisible(boolean visible) {
        if (tv_bubble != null) {
            // Hidden as GONE, so the bubble takes no space in the row.
            tv_bubble.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
