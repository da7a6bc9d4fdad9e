package com.zaldedor.app.adapter.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import unnamed.BaseListAdapter;

/**
 * ListView adapter whose rows are data binding views of one layout. Subclasses fill each row in
 * bindData2View.
 */
public abstract class StoneBindingAdapter<T, V extends ViewDataBinding> extends BaseListAdapter<T> {

    public StoneBindingAdapter() {
        super();
    }

    public StoneBindingAdapter(int layoutRes) {
        super(layoutRes);
    }

    public StoneBindingAdapter(List<T> data) {
        super(data);
    }

    /**
     * Inflates the row through data binding (or reuses convertView) and binds the item.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        V binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), mLayoutRes, parent, false);
            convertView = binding.getRoot();
        } else {
            binding = DataBindingUtil.getBinding(convertView);
        }
        bindData2View(binding, getItem(position));
        return convertView;
    }

    protected abstract void bindData2View(V binding, T data);
}
