package com.zaldedor.app.adapter.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter whose rows are data binding views of one layout. Subclasses fill each row in
 * bindData2View.
 */
public abstract class StoneBindingAdapter<T, V extends ViewDataBinding> extends BaseAdapter {

    protected final String TAG = getClass().getSimpleName();
    protected List<T> mData;
    protected int mLayoutRes;

    public StoneBindingAdapter() {
        this(new ArrayList<T>());
    }

    public StoneBindingAdapter(int layoutRes) {
        this(new ArrayList<T>());
        mLayoutRes = layoutRes;
    }

    public StoneBindingAdapter(List<T> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<? extends T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The list's selector; null keeps the list's own.
     */
    protected Drawable getSelector() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Drawable selector = getSelector();
        if (selector != null && parent instanceof AbsListView && ((AbsListView) parent).getSelector() != selector) {
            ((AbsListView) parent).setSelector(selector);
        }
        return getItemView(position, convertView, parent);
    }

    /**
     * Inflates the row through data binding (or reuses convertView) and binds the item.
     */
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
