// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter: a RecyclerView adapter that binds each data
// row through convert(), with one header row and one footer row (LinearLayouts holding the added views), an empty
// view shown while there is no data, a load-more row at the end that asks the RequestLoadMoreListener for the next
// page when it binds, item / item-long / child click listeners (positions index the data list) and a load animation.
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.animation.BaseAnimation;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x10000111;
    private static final int LOADING_VIEW = 0x10000222;
    private static final int FOOTER_VIEW = 0x10000333;
    private static final int EMPTY_VIEW = 0x10000555;

    private int mLayoutResId;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;

    /**
     * The library starts with its SimpleLoadMoreView; this stub starts with none, so without
     * setLoadMoreView the load-more row never shows and setNewData after setOnLoadMoreListener
     * throws on the null view.
     */
    private LoadMoreView mLoadMoreView;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    private boolean mLoading;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private boolean mOpenAnimationEnable;
    private boolean mFirstOnly = true;
    private BaseAnimation mAnimation;
    private int mLastPosition = -1;

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
        mData = new ArrayList<>();
    }

    public BaseQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mLoadMoreEnable = true;
            mLoading = false;
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        if (mData.size() == newData.size()) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + mData.size() - newData.size(), newData.size());
        }
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newRowLayout(header);
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newRowLayout(footer);
        }
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    private LinearLayout newRowLayout(View child) {
        LinearLayout layout = new LinearLayout(child.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean isEmptyShown() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    private int getLoadMoreViewCount() {
        return mLoadMoreView != null && mRequestLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty() ? 1 : 0;
    }

    private int getLoadMoreViewPosition() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        mLoading = false;
    }

    public void setEnableLoadMore(boolean enable) {
        int oldCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int newCount = getLoadMoreViewCount();
        if (oldCount == 1 && newCount == 0) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else if (oldCount == 0 && newCount == 1) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    /**
     * Turns load-more off, and back on after the next layout only if the rows overflow the list, so a
     * first page that fits on screen does not ask for a second one.
     */
    public void disableLoadMoreIfNotFullPage(final RecyclerView recyclerView) {
        setEnableLoadMore(false);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // This stub casts to LinearLayoutManager, so a StaggeredGridLayoutManager throws
                // here; the library also handles staggered grids.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager.findLastCompletelyVisibleItemPosition() + 1 != getItemCount()
                        || manager.findFirstCompletelyVisibleItemPosition() != 0) {
                    setEnableLoadMore(true);
                }
            }
        });
    }

    public void loadMoreComplete() {
        endLoading(LoadMoreView.STATUS_DEFAULT);
    }

    public void loadMoreEnd() {
        endLoading(LoadMoreView.STATUS_END);
    }

    /** Shows the load-more row's failed state; a tap on it asks for the page again. */
    public void loadMoreFail() {
        endLoading(LoadMoreView.STATUS_FAIL);
    }

    /** Ends the page load under way, if any, with the load-more row in the given status. */
    private void endLoading(int status) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mLoadMoreView.setLoadMoreStatus(status);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - 1
                || mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        if (!mLoading) {
            mLoading = true;
            // Posted: the listener usually changes the data, which must not happen inside a layout pass.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /**
     * The no-argument form leaves mAnimation null in this stub, so no row animates; the library's
     * default is an alpha fade-in animation.
     */
    public void openLoadAnimation() {
        mOpenAnimationEnable = true;
    }

    public void openLoadAnimation(BaseAnimation animation) {
        mOpenAnimationEnable = true;
        mAnimation = animation;
    }

    public void isFirstOnly(boolean firstOnly) {
        mFirstOnly = firstOnly;
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        int header = getHeaderLayoutCount();
        if (position < header) {
            return HEADER_VIEW;
        }
        int index = position - header;
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        return index - mData.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    private static boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        final K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createHolder(detach(mHeaderLayout));
                break;
            case FOOTER_VIEW:
                holder = createHolder(detach(mFooterLayout));
                break;
            case EMPTY_VIEW:
                holder = createHolder(detach(mEmptyLayout));
                break;
            case LOADING_VIEW:
                holder = createHolder(LayoutInflater.from(parent.getContext())
                        .inflate(mLoadMoreView.getLayoutId(), parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                            notifyItemChanged(getLoadMoreViewPosition());
                        }
                    }
                });
                break;
            default:
                holder = createHolder(LayoutInflater.from(parent.getContext())
                        .inflate(getLayoutId(viewType), parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v,
                                    holder.getLayoutPosition() - getHeaderLayoutCount());
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return mOnItemLongClickListener != null && mOnItemLongClickListener.onItemLongClick(
                                BaseQuickAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                    }
                });
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        // Every holder is a plain BaseViewHolder in this stub, so an adapter declared with a
        // BaseViewHolder subclass as K gets a ClassCastException where K is used; the library
        // creates K itself by reflection.
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.setAdapter(this);
        return (K) holder;
    }

    /** The header, footer and empty rows are single views; a new holder for one takes it from the old. */
    private static View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        autoLoadMore(position);
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            mLoadMoreView.convert(holder);
        } else if (!isFixedViewType(viewType)) {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (!mOpenAnimationEnable || mAnimation == null || isFixedViewType(holder.getItemViewType())) {
            return;
        }
        if (!mFirstOnly || holder.getLayoutPosition() > mLastPosition) {
            for (Animator animator : mAnimation.getAnimators(holder.itemView)) {
                animator.setDuration(300).start();
            }
            mLastPosition = holder.getLayoutPosition();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
