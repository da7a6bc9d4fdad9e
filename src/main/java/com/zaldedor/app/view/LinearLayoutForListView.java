/*
 * Lays out an adapter's items as rows in a vertical LinearLayout instead of a scrolling list.
 * Every item view is built at once when setAdapter is called, with no view reuse. Later adapter
 * data changes show only after calling setAdapter again. An optional divider layout is inflated
 * after each row.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

import unnamed.AdapterSetter;

/**
 * 线性布局模拟ListView
 *
 */
public class LinearLayoutForListView extends LinearLayout implements
        AdapterSetter<Adapter> {
    private Adapter mAdapter;
    /**
     * Layout resource id; 0 or below means no dividers.
     */
    private int dividerLayoutId;

    public LinearLayoutForListView(Context context) {
        this(context, null);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException(
                    "LinearLayoutForListView.setAdapter'paramater adapter can't be null.");
        }
        mAdapter = adapter;
        // Replaces every existing row, dividers included.
        removeAllViews();
        addNewViews();
    }

    /**
     * 设置分隔线
     * @param dividerId
     */
    public void setDivider(int dividerId) {
        // Takes effect only at the next setAdapter, because rows are built there.
        dividerLayoutId=dividerId;
    }

    private void addNewViews() {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // No convert view is passed, so the adapter creates a fresh view for each row.
            View child = mAdapter.getView(i, null, this);
            // Rows without their own params fill the width and wrap their height.
            if (child != null && child.getLayoutParams() == null) {
                LayoutParams params = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                child.setLayoutParams(params);
            }
            addView(child);
            if (dividerLayoutId>0){
                // Inflated after every row including the last, so 3 items give 3 dividers.
                LayoutInflater.from(getContext()).inflate(dividerLayoutId,this,true);
            }

        }
    }
}
