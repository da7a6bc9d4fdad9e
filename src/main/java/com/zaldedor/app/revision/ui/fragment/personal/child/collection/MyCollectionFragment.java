/*
 * Lists the user's saved news items page by page, twenty at a time, and lets them open or remove
 * one. The presenter fetches a page and reports back through getCollectionList, which either
 * replaces the list (page 1) or appends to it and drives the adapter's load-more state. pageIndex
 * is the shared cursor that the first load, the scroll-triggered load-more and a removal all read.
 * Confirming removal in the long-press dialog asks the presenter to un-collect, and its
 * unCollectNews callback resets the cursor and reloads the first page.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.collection;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.databinding.RevNewsItemBinding;
import com.zaldedor.app.revision.model.home.NewsInfo;
import com.zaldedor.app.revision.mvpView.personal.child.ICollectionView;
import com.zaldedor.app.revision.presenter.personal.child.MycollectionPresenter;
import com.zaldedor.app.ui.fragment.base.MvpFragment;
import com.zaldedor.app.view.headerview.LoadMoreView;
import com.zaldedor.app.widget.MessageDialog;

import java.util.List;

import android.databinding.DataBindingUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 收藏的新闻
 */
public class MyCollectionFragment extends MvpFragment<MycollectionPresenter> implements
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, ICollectionView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private View emptyView;
    private NewsAdapter mAdapter;
    /**
     * Next page to request, starting at 1; it only advances inside getCollectionList, so a request
     * that never returns a list leaves it where it was.
     */
    private int pageIndex = 1;

    @Override
    protected MycollectionPresenter createPresenter() {
        return new MycollectionPresenter(this, mContext);
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rev_fragment_collections_list, container, false);
    }

    @Override
    protected void onGetData() {
        mvpPresenter.getCollectedNews(pageIndex, 20);
    }

    @Override
    protected void onInitView(View view) {
        ButterKnife.bind(this, view);
        setTitle("我的收藏");
        mAdapter = new NewsAdapter(R.layout.rev_news_item);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.common_empty_view, null, false);
        mAdapter.setEmptyView(emptyView);
        addLoadMore();
    }

    private void addLoadMore() {
        mAdapter.setEnableLoadMore(true);
        mAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Scroll-triggered loads are skipped until the first page has returned at least
                // one item and moved pageIndex past 1.
                if (pageIndex > 1) {
                    mvpPresenter.getCollectedNews(pageIndex, 20);
                }
            }
        }, recyclerView);
    }

    @Override
    public void getCollectionList(List<NewsInfo> newsInfoList) {
        // Example: pages of 20, 20 and 7 items move pageIndex to 2, then 3; the 7-item page is
        // appended and ends load-more, keeping pageIndex at 3.
        if (pageIndex == 1) {
            mAdapter.setNewData(newsInfoList);
            // An empty first page keeps pageIndex at 1, so the empty view shows and load-more
            // requests stay off.
            if (newsInfoList.size() > 0)
                pageIndex++;
        } else {
            mAdapter.addData(newsInfoList);
            if (newsInfoList.size() < 20) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
                pageIndex++;
            }
        }
    }

    @Override
    public void getCollectionsNoData(String message) {

    }

    @Override
    public void unCollectNews() {
        // A removal can shift items across page boundaries, so paging restarts and page 1 replaces
        // the whole list via setNewData.
        pageIndex = 1;
        mvpPresenter.getCollectedNews(pageIndex, 20);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        final List<NewsInfo> data = adapter.getData();
        // The id is read now, while position still matches the list, because the dialog's button
        // callback runs later.
        final int id = data.get(position).getId();
        final MessageDialog dialog = new MessageDialog(mContext);
        dialog.setMessage("确定删除此条收藏?");
        dialog.setButton1("取消", null);
        dialog.setButton2("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.unCollectNews(id);
                dialog.dismiss();
            }
        });
        dialog.show();
        // Consumed, so the press does not also open the news.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<NewsInfo> data = adapter.getData();
        NewsInfo newsInfo = data.get(position);
        Skip.toNewsDetail(mContext, newsInfo.getId());
    }

    class NewsAdapter extends BaseQuickAdapter<NewsInfo, BaseViewHolder> {

        RevNewsItemBinding binding;

        NewsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsInfo item) {
            // Binds whichever row view is being filled, so the field only ever holds the most
            // recent row's binding.
            binding = DataBindingUtil.bind(helper.itemView);
            binding.setNews(item);
            // Page-view count and its icon are hidden in this list.
            helper.setVisible(R.id.tv_page_view, false).setVisible(R.id.iv_page_view, false);
        }
    }
}
