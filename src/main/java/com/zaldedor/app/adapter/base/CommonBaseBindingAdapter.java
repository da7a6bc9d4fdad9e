/*
 * Base ListView adapter that inflates each row through data binding and leaves binding one item to
 * subclasses in bindData2View. getView stores the binding as the row's tag, so a reused row is
 * bound again without a new inflate. The page index starts at 1, goes up by one on each addAll
 * that adds items, and is reset to 1 by clear.
 */
package com.zaldedor.app.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public abstract class CommonBaseBindingAdapter<T, V extends ViewDataBinding> extends BaseAdapter {

    public static final int DEFAULT_PAGE_INDEX = 1;
    protected V mBinding;
    protected List<T> mData;
    protected int mLayoutRes;
    private int mPageIndex = DEFAULT_PAGE_INDEX;

    public CommonBaseBindingAdapter(int layoutRes, List<T> data) {
        mData = data;
        mLayoutRes = layoutRes;
        // A layout id of 0 is rejected with a RuntimeException, after the fields have been set.
        if (layoutRes == 0) {
            throw new RuntimeException("layout res can not be null!");
        }
    }

    public CommonBaseBindingAdapter(int layoutRes) {
        this(layoutRes, null);
        // Replaces the null list from the chained call so that items can be added.
        mData = new ArrayList<>();
    }


    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public int getCount() {
        // A null list, possible through the two-argument constructor, counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final T data = mData.get(position);
        if (convertView == null) {
            mBinding = DataBindingUtil.inflate(inflater, mLayoutRes, parent, false);
            convertView = mBinding.getRoot();
            convertView.setTag(mBinding);
        } else {
            // mBinding holds the binding of the row handled last, not of any fixed row.
            mBinding = (V) convertView.getTag();
        }
        //根据传入的待解析数据，进行数据绑定
        bindData2View(mBinding, data);
        return convertView;
    }

    protected abstract void bindData2View(V binding, T data);


    /**
     * Appends the whole list at the end through addAll; null or empty input leaves both the items
     * and the page index unchanged.
     */
    public void addAll2Top(List<? extends T> data) {
        if (data == null || data.size() == 0) {
            return;
        } else {
            addAll(data, 0, data.size());
        }
    }

    /**
     * 更新显示的数据：适用用于下拉上拉的数据更新
     */
    public void addAll(List<? extends T> data, int fromIndex, int toIndex) {
        if (data == null) {
            return;
        }
        int size = data.size();
        // Example: with 5 items, fromIndex 1 and toIndex 4 add items 1 to 3 and raise the page
        // index by one, while 0 and 5 add the list itself without taking a sublist.
        if (size == 0 || fromIndex < 0 || toIndex > size) { //fromIndex不能是负数，toIndex不能大于集合本身的长度
            return;
        }

        mPageIndex++;
        List<? extends T> newData = fromIndex == 0 && toIndex == size ? data : data.subList(fromIndex, toIndex);
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public final void clear() {
        mPageIndex = DEFAULT_PAGE_INDEX;
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Swaps in the new items and leaves the page index as is; the list view is not notified here.
     */
    public void addNewData(List<? extends T> data) {
        this.mData.clear();
        this.mData.addAll(data);
    }
}
