/*
 * Wraps an inflated radio group with two indicator views, showing the indicator under whichever
 * button is checked and reporting the choice as index 0 or 1. The radio group's checked-change
 * callback drives both the indicator swap and the optional onCheckedListener, so checkedAt and
 * user taps take the same path.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zaldedor.app.R;

import android.support.annotation.Nullable;

public class MyRadioGroup extends LinearLayout implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    private View indicator1;
    private View indicator2;
    private onCheckedListener mListener;

    public MyRadioGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated without a parent, so the root's XML layout params are dropped; the MATCH_PARENT
        // params set below replace them.
        RelativeLayout rv = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.rev_radio_group_view, null);
        radioGroup = (RadioGroup) rv.findViewById(R.id.rg);
        indicator1 = rv.findViewById(R.id.indicator1);
        indicator2 = rv.findViewById(R.id.indicator2);
        radioGroup.setOnCheckedChangeListener(this);
        rv.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(rv);
    }

    public void setOnCheckedListener(onCheckedListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Only rb1 maps to index 0; any other id, including -1 when the group is cleared, maps to
        // index 1.
        if (checkedId == R.id.rb1) {
            indicator1.setVisibility(VISIBLE);
            indicator2.setVisibility(INVISIBLE);
            if (mListener != null) mListener.onChecked(0);
        } else {
            indicator1.setVisibility(INVISIBLE);
            indicator2.setVisibility(VISIBLE);
            if (mListener != null) mListener.onChecked(1);
        }
    }

    /**
     * Same mapping as the callback: with nothing checked the id is -1, so this returns 1.
     */
    public int getCheckedType() {
        return radioGroup.getCheckedRadioButtonId() == R.id.rb1 ? 0 : 1;
    }

    public void checkedAt(int index) {
        // index is a child position in the radio group and must be in range; checking a different
        // button fires onCheckedChanged, which updates the indicators and notifies the listener.
        radioGroup.check(radioGroup.getChildAt(index).getId());
    }

    public interface onCheckedListener {
        void onChecked(int i);
    }
}
