/*
 * Settings row that inflates a layout with a title and a content text, filled once from the
 * text_left and text_right XML attributes and afterwards changed only through setContentText.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldedor.app.R;

import android.support.annotation.Nullable;

/**
 * 我的设置item
 */

public class MySettingsItem extends LinearLayout {
    private TextView tv_title, tv_content;
    private final String text_left;
    private final String text_right;

    public MySettingsItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The attributes must be read before init, which copies them into the text views; an
        // absent attribute gives null.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MySettingsItem);
        text_left = a.getString(R.styleable.MySettingsItem_text_left);
        text_right = a.getString(R.styleable.MySettingsItem_text_right);
        a.recycle();
        init();
    }

    private void init() {
        // Inflated without a parent, so the MATCH_PARENT params set below replace the root's XML
        // ones.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rev_settings_item, null);
        view.setBackgroundResource(R.drawable.item_click_white);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title.setText(text_left);
        tv_content.setText(text_right);
        view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(view);
    }


    public void setContentText(String content) {
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

    public String getContentText() {
        // Returns an empty string when the content view was not found.
        if (tv_content == null) return "";
        return tv_content.getText().toString();
    }
}
