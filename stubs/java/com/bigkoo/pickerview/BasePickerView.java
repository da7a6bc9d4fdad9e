// Part of the Android-PickerView 3.x stand-in: the overlay both pickers share. It dims the window that holds the
// decor view given to the builder and shows, at the bottom, a bar (cancel, title, submit) over a row of wheels
// (NumberPickers); submit hands the pick to the subclass, and cancel or a tap on the dimmed part closes it.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

abstract class BasePickerView {
    static final String DEFAULT_SUBMIT_TEXT = "确定";
    static final int DEFAULT_BUTTON_COLOR = 0xFF057DFF;
    static final int DEFAULT_DIVIDER_COLOR = 0xFFD5D5D5;
    static final int DEFAULT_SUB_CAL_SIZE = 17;
    static final int DEFAULT_TITLE_SIZE = 18;
    static final int DEFAULT_CONTENT_SIZE = 18;

    final Context mContext;
    final LinearLayout mWheelRow;
    private final FrameLayout mRootView;
    private final ViewGroup mDecorView;
    private final int mContentSize;

    BasePickerView(Context context, ViewGroup decorView, String submitText, int submitColor, int cancelColor,
                   int subCalSize, int titleSize, int dividerColor, int contentSize) {
        mContext = context;
        mDecorView = decorView;
        mContentSize = contentSize;
        mRootView = new FrameLayout(context);
        mRootView.setBackgroundColor(0x60000000);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        mRootView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", cancelColor, subCalSize);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        TextView submit = button(submitText, submitColor, subCalSize);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        panel.addView(bar);

        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mWheelRow = new LinearLayout(context);
        mWheelRow.setGravity(Gravity.CENTER);
        panel.addView(mWheelRow);
    }

    private TextView button(String text, int color, int size) {
        TextView button = new TextView(mContext);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return button;
    }

    abstract void onSubmit();

    NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Below Android 10 the wheels keep the platform's default text size in this stub, since
        // NumberPicker gained setTextSize only in API 29; the library's own wheel views take the
        // content size on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mContentSize,
                    mContext.getResources().getDisplayMetrics()));
        }
        mWheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    static void setValues(NumberPicker wheel, String[] values, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(selected);
        wheel.setWrapSelectorWheel(false);
    }

    /** Covers the whole window of the decor view (the decor view itself when it is not in a window yet). */
    public void show() {
        // This stub adds the overlay at once, without the library's slide-in from the bottom, and
        // needs a decor view from the builder, where the library falls back to the activity's
        // content view.
        if (mRootView.getParent() == null) {
            ((ViewGroup) mDecorView.getRootView()).addView(mRootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        // Removal here is immediate; the library first plays its slide-out animation.
        if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }
}
