/*
 * Shows a paged list of comment entries from PersonalMessageApi.updateZanList, and on a tap it
 * asks NewsCommentApi.checkNewsExist about the linked news item before opening its detail screen.
 * onInitView must run before any load, because it creates mAdapter and recyclerView, which both
 * the first load and the load-more hook use. onGetData loads page 1. After that, the load-more
 * listener fetches later pages. pageIndex is shared by both paths and moves forward only on a
 * successful response. Item clicks are debounced, and the tapped position reaches the
 * existence-check callback through mPosition.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.notification.child;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldedor.app.BaseActionbarFragment;
import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.databinding.RevCommentNewItemBinding;
import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.revision.api.home.NewsCommentApi;
import com.zaldedor.app.revision.api.personal.PersonalMessageApi;
import com.zaldedor.app.revision.model.home.NewsInfo;
import com.zaldedor.app.revision.model.home.NewsInfoBean;
import com.zaldedor.app.revision.model.home.child.CommentDetailBean;
import com.zaldedor.app.revision.model.home.child.NewsCommentBean;
import com.zaldedor.app.utils.UIUtils;
import com.zaldedor.app.view.headerview.LoadMoreView;

import java.util.Calendar;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.databinding.DataBindingUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import io.reactivex.functions.Consumer;
import unnamed.RxSchedulers;

public class ZanFragment extends BaseActionbarFragment implements
        BaseQuickAdapter.OnItemClickListener {
    /**
     * Minimum gap in milliseconds between accepted item clicks. It is compared with a strict
     * greater-than, so a gap of exactly 1000 is rejected.
     */
    private static long MIN_CLICK_DELAY_TIME = 1000;
    private ZanAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Next page number to request. It starts at 1 and rises only after a successful response.
     */
    private int pageIndex = 1;
    private long lastClickTime = 0;
    /**
     * Adapter position of the last accepted click, read again when the asynchronous existence
     * check returns.
     */
    private int mPosition;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rev_fragment_common_list, container, false);
    }

    @Override
    protected void onGetData() {
        getZanList();
    }

    @Override
    protected void onInitView(View view) {
        setTitle("赞");

        mAdapter = new ZanAdapter(R.layout.rev_comment_new_item);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // The adapter shows this view in place of rows whenever its data list is empty.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.common_empty_view, null, false);
        mAdapter.setEmptyView(emptyView);
        addLoadMore();
    }

    /***
     * 添加加载更多
     */
    private void addLoadMore() {
        mAdapter.setEnableLoadMore(true);
        // Called while the adapter still holds no items, right after load-more is enabled.
        mAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page 1 comes only from onGetData. pageIndex passes 1 only after page 1 returned
                // at least one item, so load-more after an empty first page sends no request.
                if (pageIndex > 1) {
                    getZanList();
                }
            }
        }, recyclerView);
    }

    public void getZanList() {
        String token = "";

        MyRetrofitCreateHelper.createBaseParamsApi(PersonalMessageApi.class, "https://api.example/api/")
                .updateZanList(token, pageIndex)
                .compose(RxSchedulers.transformer())
                .subscribe(new Consumer<NewsCommentBean>() {
                               @Override
                               public void accept(NewsCommentBean newsCommentBean) throws Exception {
                                   // A non-zero code or a null result changes nothing here: the
                                   // data stays, pageIndex stays, and the load-more state is not
                                   // updated.
                                   if (newsCommentBean.getCode() == 0) {
                                       if (newsCommentBean.getResult() != null) {
                                           List<CommentDetailBean> list = newsCommentBean.getResult().getList();
                                           // The first page replaces the adapter data instead of
                                           // appending. An empty first page leaves pageIndex at 1,
                                           // which keeps the load-more listener inactive.
                                           if (pageIndex == 1) {
                                               mAdapter.setNewData(list);
                                               if (list.size() > 0) {
                                                   pageIndex++;
                                               }
                                           } else {
                                               mAdapter.addData(list);
                                               // 20 is treated as a full page. For example, page 2
                                               // returning 20 items calls loadMoreComplete and sets
                                               // pageIndex to 3, while returning 7 items calls
                                               // loadMoreEnd and leaves pageIndex at 2.
                                               if (list.size() < 20) {
                                                   mAdapter.loadMoreEnd();
                                               } else {
                                                   mAdapter.loadMoreComplete();
                                                   pageIndex++;
                                               }

                                           }
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                // A later page that failed offers a retry in the load-more row.
                                mAdapter.loadMoreFail();
                            }
                        }
                );
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Wall-clock time in milliseconds, compared with the time of the last accepted click.
        long currentClickTime = Calendar.getInstance().getTimeInMillis();
        // Example: after an accepted click at 5000 ms, a click at 5800 ms (gap 800) is ignored,
        // and one at 6001 ms is accepted and becomes the new reference.
        if (currentClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentClickTime;

            //跳转到资讯详情
            if (mAdapter.getItem(position) != null) {
                mPosition = position;
                // Sends type 0 and count 20 with the tapped item's informationId. Navigation waits
                // for the response.
                checkNewsExist(0, 20, mAdapter.getItem(position).getInformationId());
            }
        }
    }

    /**
     * Asks the server for the given id and acts on the reply: a non-empty result list opens the
     * detail screen, an empty one shows a toast, code 21013 calls
     * DialogUtils.showTokenFailedDialog, and a network failure shows an error toast.
     */
    public void checkNewsExist(int type, int counts, int id) {
        MyRetrofitCreateHelper.createBaseParamsApi(NewsCommentApi.class, "https://api.example/api/")
                .checkNewsExist(type, counts, id)
                .compose(RxSchedulers.transformer())
                .subscribe(new Consumer<NewsInfoBean>() {
                               @Override
                               public void accept(NewsInfoBean newsInfoBean) throws Exception {
                                   if (newsInfoBean.getCode() == 0) {

                                       if (newsInfoBean.getResult() != null) {
                                           List<NewsInfo> list = newsInfoBean.getResult().getList();
                                           if (list.size() > 0) {
                                               // The item is looked up again by mPosition when the
                                               // response arrives, not captured at click time.
                                               Skip.toNewsDetail(mContext, mAdapter.getItem(mPosition).getInformationId());
                                           } else {
                                               UIUtils.showCustom("该资讯不存在或已下架");
                                           }
                                       }
                                   } else if (21013 == newsInfoBean.getCode()) {
                                       DialogUtils.showTokenFailedDialog(mContext);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                UIUtils.showCustom("网络错误");
                            }
                        }
                );

    }

    /**
     * Binds each CommentDetailBean row through data binding on the rev_comment_new_item layout.
     */
    class ZanAdapter extends BaseQuickAdapter<CommentDetailBean, BaseViewHolder> {
        private RevCommentNewItemBinding binding;

        public ZanAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentDetailBean item) {

            // Binds the holder's existing item view. The binding field is overwritten on each call
            // and refers only to the most recently bound row.
            binding = DataBindingUtil.bind(helper.itemView);
            binding.setComment(item);
            // Hides all six reply, comment, delete and praise controls, so the shared comment
            // layout shows only its content here.
            helper.setVisible(R.id.reply, false)
                    .setVisible(R.id.iv_comment, false)
                    .setVisible(R.id.tv_delete, false)
                    .setVisible(R.id.iv_delete, false)
                    .setVisible(R.id.iv_praise, false)
                    .setVisible(R.id.tv_praise, false);
        }
    }
}
