/*
 * Paged data-binding adapter base for an XListView, built on StoneBindingAdapter. getData records
 * the page and calls onGetData, where a subclass starts a task with listener; the task's callbacks
 * come back as onResult, then onSuccess or onFailed. onSuccess feeds finishLoadData, which resets
 * the list on page 1, sets the load-more state from the page size and appends the items or shows
 * an empty-state image, after which the OnBackListener gets the page number and the items. Rows
 * are wrapped in a swipe layout with a delete panel, and xListView must be set before any result
 * arrives.
 */
package com.zaldedor.app.adapter.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.luki.x.task.AsyncResult;
import com.zaldedor.app.R;
import com.zaldedor.app.adapter.IAdapter;
import com.zaldedor.app.constant.IConstant;
import com.zaldedor.app.net.task.Async;
import com.zaldedor.app.net.task.ExecResult;
import com.zaldedor.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

import android.databinding.ViewDataBinding;

/**
 * adapter封装
 * <p>
 * 多个构造支持
 * <p>
 * 绑定model的实现
 */
public abstract class StoneBaseBindingAdapter<T, V extends ViewDataBinding> extends StoneBindingAdapter<T, V>
        implements IAdapter, IConstant, XListView.ISwipe<T> {

    /**
     * Page asked for by the latest getData; value 1 makes finishLoadData clear existing items.
     */
    protected int requestPage = 1;

    /**
     * Task callback that subclasses pass to their request so results come back into this adapter.
     */
    protected SimpleTaskBack listener = new SimpleTaskBack();

    /**
     * Read at row creation to show the delete panel and on each bind to wire the delete action.
     */
    private boolean mEnableSlide;

    protected XListView xListView;

    /**
     * Empty-state drawable id filled from getEmptyRes in setArguments; 0 disables the empty
     * header.
     */
    private int emptyRes;

    private static final ColorDrawable COLOR_DRAWABLE = new ColorDrawable(Color.TRANSPARENT);

    protected ImageView vEmptyHeaderView;

    public StoneBaseBindingAdapter() {
        super();
    }

    public StoneBaseBindingAdapter(int layoutRes) {
        super(layoutRes);
    }

    public StoneBaseBindingAdapter(List<T> data) {
        super(data);
    }

    /**
     * onInitData gets an empty Bundle in place of null. getEmptyRes is read only afterwards, so an
     * override may depend on what onInitData stored.
     */
    public final void setArguments(Bundle arguments) {
        onInitData(arguments == null ? new Bundle() : arguments);
        emptyRes = getEmptyRes();
    }

    public int getEmptyRes() {
        return emptyRes;
    }

    /**
     * Routes Async.TaskBack callbacks to the enclosing adapter's methods so subclasses can
     * override them.
     */
    class SimpleTaskBack extends Async.TaskBack<List<T>> {

        public void onFailed(int code, String error) {
            StoneBaseBindingAdapter.this.onFailed(code, error);
        }

        /**
         * Gives the adapter a way to reach TaskBack's own failure handling, which the overridden
         * onFailed hides.
         */
        public void onSuperFailed(int code, String error) {
            super.onFailed(code, error);
        }

        /**
         * Stops the list indicators through the adapter before TaskBack's own result handling.
         */
        public void onResult(AsyncResult<ExecResult<List<T>>> ret) {
            StoneBaseBindingAdapter.this.onResult(ret);
            super.onResult(ret);
        }

        public void onSuccess(List<T> result) {
            StoneBaseBindingAdapter.this.onSuccess(result);
        }

    }

    /**
     * Default failure handling defers to TaskBack; an override that doesn't call super replaces
     * it.
     */
    protected void onFailed(int code, String error) {
        listener.onSuperFailed(code, error);
    }

    protected void onResult(AsyncResult<ExecResult<List<T>>> ret) {
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    protected void onSuccess(List<T> result) {
        finishLoadData(result);
        onBack(result);
    }

    /**
     * The listener gets requestPage, so it can tell a refresh (page 1) from a later page.
     */
    public void onBack(List<T> result) {
        if (null != onBackListener)
            onBackListener.onBack(requestPage, result);
    }

    private OnBackListener<T> onBackListener;

    public void setOnBackListener(OnBackListener<T> listener) {
        this.onBackListener = listener;
    }

    protected void onInitData(Bundle arguments) {
    }

    public void setXListView(XListView xListView) {
        this.xListView = xListView;
    }

    /**
     * Stores the page before onGetData so the result handling that follows uses it.
     */
    public final void getData(int index) {
        this.requestPage = index;
        onGetData(index);
    }

    protected abstract void onGetData(int index);

    /**
     * Null results count as empty. Example: page 1, no items and a nonzero emptyRes clear the
     * adapter and show the empty image; page 2 with 12 items calls stopLoadMore and appends them.
     */
    protected void finishLoadData(List<? extends T> result) {
        if (requestPage == 1) {
            this.clear();
            xListView.stopRefresh();
        }

        if (result == null) {
            result = new ArrayList<T>();
        }

        // Fewer than ten items calls finishLoadMore, otherwise stopLoadMore: 9 items take the
        // first branch, 10 take the second.
        if (result.size() < 10) {
            xListView.finishLoadMore();
        } else {
            xListView.stopLoadMore();
        }

        // The old empty header is removed before a new one is built, so repeated empty refreshes
        // keep a single header.
        if (emptyRes != 0 && requestPage == 1 && result.isEmpty()) {
            xListView.removeHeaderView(vEmptyHeaderView);
            vEmptyHeaderView = new ImageView(xListView.getContext());
            vEmptyHeaderView.setImageResource(emptyRes);
            vEmptyHeaderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            vEmptyHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Height is half of the list's current height: a list 1200 pixels tall gets a
            // 600-pixel image.
            vEmptyHeaderView.setLayoutParams(
                    new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, xListView.getHeight() / 2));
            xListView.addHeaderView(vEmptyHeaderView);
        } else {
            // Items are appended only on this branch, so an empty first page with emptyRes set
            // adds nothing.
            xListView.removeHeaderView(vEmptyHeaderView);
            addAll(result);
        }
    }

    @Override
    protected Drawable getSelector() {
        return COLOR_DRAWABLE;
    }

    /**
     * New rows get content from the inherited getItemView placed in the swipe layout's front
     * panel; reused rows pass the held content view back for rebinding. The delete click is bound
     * on every call because it captures the current position.
     */
    protected View getItemView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            View content = super.getItemView(position, null, parent); //自动处理的view
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlistview_package_row, parent,
                    false);
            holder = new ViewHolder(convertView);
            if (mEnableSlide) {
                holder.deleteHolder.setVisibility(View.VISIBLE);
                holder.contentHolder.setClickable(true);
            }
            holder.contentHolder.addView(holder.content = content);
            // The delete view carries the content view as its tag.
            holder.delete.setTag(holder.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            super.getItemView(position, holder.content, parent);
        }
        if (mEnableSlide) {
            holder.tvDelete.setText(getDeleteText(position));
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Focus is cleared before the delete callback runs.
                    parent.clearFocus();
                    onDeleteItem(position);
                }
            });
        }

        // Each returned row is reported to XListView with its position.
        if (parent instanceof XListView) {
            ((XListView) parent).recycle(convertView, position);
        }
        return convertView;
    }

    protected CharSequence getDeleteText(int position) {
        return "";
    }

    public void onDeleteItem(int pos) {
        Log.e(TAG, "onDeleteItem");
    }

    @Override
    public void setEnableSwipe(boolean enableSlide) {
        this.mEnableSlide = enableSlide;
    }

    /**
     * No row allows sliding by default; subclasses override this per position.
     */
    @Override
    public boolean isItemEnableSlide(int position) {
        return false;
    }

    /**
     * 下加载事件
     **/
    public boolean pullLoadEnable() {
        return true;
    }

    /**
     * 上刷新事件
     **/
    public boolean pullRefreshEnable() {
        return true;
    }

    /**
     * final so teardown always goes through onDestroy.
     */
    final public void destroy() {
        onDestroy();
    }

    protected void onDestroy() {
    }

    /**
     * Holds the swipe row's panels and delete views; content is filled in getItemView.
     */
    class ViewHolder {

        private ViewGroup deleteHolder;
        private ViewGroup contentHolder;
        private View delete;
        private View content;
        private TextView tvDelete;

        ViewHolder(View view) {
            deleteHolder = (ViewGroup) view.findViewById(R.id.swipelist_backview);
            delete = view.findViewById(R.id.delete);
            contentHolder = (ViewGroup) view.findViewById(R.id.swipelist_frontview);
            tvDelete = (TextView) view.findViewById(R.id.xlistview_delete_text);
        }
    }

    /**
     * Returning null from these four methods means no extra views of that kind.
     */
    @Override
    public List<View> getFixedFooter(ViewGroup parent) {
        return null;
    }

    @Override
    public List<View> getFixedHeader(ViewGroup parent) {
        return null;
    }

    @Override
    public List<View> getHeader(XListView parent) {
        return null;
    }

    @Override
    public List<View> getFooter(XListView parent) {
        return null;
    }

    /**
     * Called after each successful load with the requested page and its items.
     */
    public interface OnBackListener<T> {
        public void onBack(int page, List<T> result);
    }
}
