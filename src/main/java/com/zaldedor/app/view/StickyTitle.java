/*
 * LinearLayout that inflates rev_sticky_layout into itself when built and keeps its two item
 * views, so callers can attach one click listener to both.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldedor.app.R;

public class StickyTitle extends LinearLayout {

    private View item_financial;
    private View item_loan;

    public StickyTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated with a null root, which drops the layout params of the XML root; params filling
        // the parent are set on the next line instead.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.rev_sticky_layout, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        item_financial = layout.findViewById(R.id.item_financial);
        item_loan = layout.findViewById(R.id.item_loan);
        addView(layout);
    }

    public void setChoosedListener(OnClickListener onClickListener) {
        // A null listener is ignored, which leaves any earlier listeners on the two items in
        // place.
        if (onClickListener != null) {
            item_financial.setOnClickListener(onClickListener);
            item_loan.setOnClickListener(onClickListener);
        }
    }
}
