/*
 * Paged list of replies to the user's comments. onGetData asks the presenter for page pageIndex,
 * and updateReplyList either replaces the rows (first page) or appends them and moves load-more
 * on. A row tap, handled at most once per second, asks the presenter whether the article exists,
 * and newsExist then opens it through the stored mPosition. The reply controls open one shared
 * WriteReplyDialog whose commit posts an answer, and commentSuccess or commentFailed reports the
 * outcome.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.notification.child;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.databinding.RevCommentNewItemBinding;
import com.zaldedor.app.revision.model.home.NewsInfo;
import com.zaldedor.app.revision.model.home.child.CommentDetailBean;
import com.zaldedor.app.revision.model.home.child.NewsCommentBean;
import com.zaldedor.app.revision.mvpView.personal.child.ICommentReplyView;
import com.zaldedor.app.revision.presenter.personal.child.CommentReplyPresenter;
import com.zaldedor.app.ui.fragment.base.MvpFragment;
import com.zaldedor.app.utils.UIUtils;
import com.zaldedor.app.view.headerview.LoadMoreView;
import com.zaldedor.app.widget.WriteReplyDialog;

import java.util.Calendar;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.databinding.DataBindingUtil;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Lists the replies to my comments page by page. A reply can be answered from its row, and a row
 * tap opens the article once the server confirms it still exists.
 */
public class CommentsReplyFragment extends MvpFragment<CommentReplyPresenter> implements
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ICommentReplyView {

    /**
     * Minimum gap, in milliseconds, between handled row taps.
     */
    private static long MIN_CLICK_DELAY_TIME = 1000;
    private ReplyAdapter mAdapter;
    private RecyclerView recyclerView;
    private WriteReplyDialog writeReplyDialog;
    /**
     * Next page to request, starting at 1; it moves past 1 only once a page returns items.
     */
    private int pageIndex = 1;
    private long lastClickTime = 0;
    /**
     * Row of the last handled tap. newsExist reads the item at this position, so the list must not
     * change between the check and its answer.
     */
    private int mPosition;

    @Override
    protected CommentReplyPresenter createPresenter() {
        return new CommentReplyPresenter(this, mContext);
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rev_fragment_common_list, container, false);
    }

    @Override
    protected void onGetData() {
        // On first show pageIndex is still 1, so this loads the first page.
        mvpPresenter.updateReplyList(pageIndex);
    }

    @Override
    protected void onInitView(View view) {
        setTitle("回复");

        mAdapter = new ReplyAdapter(R.layout.rev_comment_new_item);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        // Shown while the adapter has no rows, for example when the first page comes back empty.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.common_empty_view, null, false);
        mAdapter.setEmptyView(emptyView);
        addLoadMore();
    }

    private void addLoadMore() {
        mAdapter.setEnableLoadMore(true);
        // Runs once, at setup and before any data, to stop load-more on a list too short to
        // scroll.
        mAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page 1 has not returned items yet; reloading it here would replace the list.
                if (pageIndex > 1) {
                    mvpPresenter.updateReplyList(pageIndex);
                }
            }
        }, recyclerView);
    }

    @Override
    public void updateReplyList(NewsCommentBean.ResultBean result) {
        List<CommentDetailBean> list = result.getList();
        if (pageIndex == 1) {
            // setNewData replaces any rows. An empty first page leaves pageIndex at 1, so later
            // load-more requests are ignored.
            mAdapter.setNewData(list);
            if (list.size() > 0) {
                pageIndex++;
            }
        } else {
            mAdapter.addData(list);
            // A page holds at most 20 items, so a shorter one is the last.
            if (list.size() < 20) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
                // For example, on page 2 a full page of 20 moves pageIndex to 3, while a page of 7
                // ends loading and leaves it at 2.
                pageIndex++;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // For example, a tap 600 ms after the last handled one is dropped, while one after 1200 ms
        // is handled and resets the clock.
        long currentClickTime = Calendar.getInstance().getTimeInMillis();
        if (currentClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentClickTime;

            //跳转到资讯详情
            if (mAdapter.getItem(position) != null) {
                mPosition = position;
                // Asks the presenter about the row's article id; the answer arrives in newsExist
                // or noNewsData.
                mvpPresenter.checkNewsExist(mAdapter.getItem(position).getInformationId(), 0, 20);
            }
        }
    }

    @Override
    public void newsExist(List<NewsInfo> newsInfos) {
        // An empty list means the article is gone, so a toast shows instead of the detail.
        if (newsInfos.size() > 0) {
            Skip.toNewsDetail(mContext, mAdapter.getItem(mPosition).getInformationId());
        } else {
            UIUtils.showCustom("该资讯不存在或已下架");
        }
    }

    @Override
    public void noNewsData(String s) {
        UIUtils.showCustom(s);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Declared final so the commit listener below keeps this row's bean even after later taps.
        final CommentDetailBean commentBean = mAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.reply:
            case R.id.iv_comment:
                // One dialog is reused; its listener is replaced so commit answers the reply
                // tapped last.
                if (writeReplyDialog == null) {
                    writeReplyDialog = new WriteReplyDialog(mContext);
                }
                writeReplyDialog.setQuoterUsername(commentBean.getUsername());
                writeReplyDialog.setOnCommitListener(new WriteReplyDialog.OnCommitListener() {
                    @Override
                    public void commit(String content) {
                        // Sends the article id, the typed text and the reply's own id, so the
                        // answer is tied to that reply.
                        mvpPresenter.writeComment(commentBean.getInformationId(), content, commentBean.getId());
                    }
                });
                writeReplyDialog.show();
                break;
        }
    }

    @Override
    public void commentSuccess() {
        // Clears and closes the dialog so the next reply starts empty.
        if (writeReplyDialog != null) {
            writeReplyDialog.clearContent();
            writeReplyDialog.dismiss();
        }
        UIUtils.showCustom("回复成功");
    }

    @Override
    public void commentFailed(String s) {
        UIUtils.showCustom(s);
    }

    /**
     * Rows show the reply with its reply controls; delete and praise are hidden.
     */
    class ReplyAdapter extends BaseQuickAdapter<CommentDetailBean, BaseViewHolder> {
        /**
         * Holds only the binding of the row converted last.
         */
        private RevCommentNewItemBinding binding;

        public ReplyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentDetailBean item) {
            // Binds the recycled row view to this item every time, so a row never keeps an earlier
            // item's data.
            binding = DataBindingUtil.bind(helper.itemView);
            binding.setComment(item);
            // The reply and comment icons are registered as child clicks, which reach
            // onItemChildClick.
            helper.setVisible(R.id.tv_delete, false)
                    .setVisible(R.id.iv_delete, false)
                    .setVisible(R.id.iv_praise, false)
                    .setVisible(R.id.tv_praise, false)
                    .addOnClickListener(R.id.reply)
                    .addOnClickListener(R.id.iv_comment);
        }
    }
}
