/*
 * Row of square ImageViews sharing one selector drawable, one per password digit, followed by a 1
 * px light-gray divider. setNumber marks the first n boxes selected so the selector can show them
 * as filled, and setTotalNumber rebuilds the whole row.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldedor.app.R;
import com.zaldedor.app.utils.UIUtils;

/**
 * 密码输入框
 */
public class PasswordView extends LinearLayout {
    private int mTotalNumber;
    /**
     * 选中的个数
     */
    private int mNumber;


    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six boxes unless setTotalNumber changes it.
        mTotalNumber = 6;
        generateViews();
    }

    public PasswordView(Context context) {
        this(context, null);
    }

    /**
     * 设置密码个数
     */
    public void setTotalNumber(int number) {
        mTotalNumber = number;
        // Removes the divider too; generateViews adds a fresh one.
        removeAllViews();
        generateViews();
    }

    /**
     * 设置选中的密码为number
     */
    public void setNumber(int number) {
        mNumber = number;
        // Walks only the first mTotalNumber children, so the divider is never touched. Example:
        // setNumber(2) with six boxes selects boxes 0 and 1 and clears 2 to 5; any number at or
        // above the total selects them all.
        for (int i = 0; i < mTotalNumber; i++) {
            View view = getChildAt(i);
            if (i < number) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    /**
     * 获取选中的个数
     */
    public int getNumber() {
        return mNumber;
    }

    /**
     * 初始化
     */
    private void generateViews() {
        // Each box is 40 dp square.
        int size = UIUtils.dp2px(getContext(), 40);
        LayoutParams params = new LayoutParams(size, size);
        for (int i = 0; i < mTotalNumber; i++) {
            View view = generateView(i);
            view.setLayoutParams(params);
            addView(view);
        }
        LayoutParams dividerParams = new LayoutParams(1, size);
        View divider = new View(getContext());
        divider.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
        divider.setLayoutParams(dividerParams);
        addView(divider);
    }

    /**
     * 初始化view
     */
    private View generateView(int i) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(R.drawable.password_selector);
        // Ids are the box positions, 0 to mTotalNumber - 1.
        view.setId(i);
        return view;
    }
}
