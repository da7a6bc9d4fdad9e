/*
 * Shows one of two paged message lists, chosen by the "_TYPE" argument. TYPE_MESSAGE_PERSONAL
 * loads personal messages, and any other value loads system messages, each with its own adapter
 * and row layout. onInitData must set type first, because onInitView picks the adapter from it,
 * and onGetData and the load-more listener pick the request from it. Each list keeps its own page
 * counter, which moves forward only on a successful response. Both requests send
 * UserSession.getToken() with the page number.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.notification.child.tabs;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldedor.app.BaseFragment;
import com.zaldedor.app.R;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.databinding.RevMessageItem2Binding;
import com.zaldedor.app.databinding.RevMessageItemBinding;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.revision.api.personal.PersonalMessageApi;
import com.zaldedor.app.revision.model.bean.personal.MessageBean;
import com.zaldedor.app.revision.model.bean.personal.MessageResultBean;
import com.zaldedor.app.view.headerview.LoadMoreView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.databinding.DataBindingUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import io.reactivex.functions.Consumer;
import unnamed.RxSchedulers;

public class MessageDetailFragment extends BaseFragment {

    /**
     * Argument value that selects the personal list. Every other value, including the default 0,
     * selects the system list.
     */
    public static final int TYPE_MESSAGE_PERSONAL = 1001;
    public static final int TYPE_MESSAGE_SYSTEM = 1002;

    private RecyclerView recyclerView;
    /**
     * Read once from the arguments. It decides the adapter, the first request and which counter
     * load-more uses.
     */
    private int type;
    /**
     * Raw type, so it can hold either MessageAdapter or SmsMessageAdapter.
     */
    private BaseQuickAdapter mAdapter;
    private View emptyView;
    /**
     * Next personal-message page to request, starting at 1.
     */
    private int pPageIndex = 1;
    /**
     * Next system-message page to request, kept apart from pPageIndex so each list pages on its
     * own.
     */
    private int sPageIndex = 1;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rev_fragment_common_list, container, false);
    }

    @Override
    protected void onInitData(Bundle data) {
        // A missing "_TYPE" key yields 0, which leads to the system-message branch everywhere.
        type = data.getInt("_TYPE", 0);
    }

    @Override
    protected void onGetData() {
        // The comparison puts the constant first. Any type other than 1001 falls through to system
        // messages.
        if (TYPE_MESSAGE_PERSONAL == type) {
            getMyMessage();
        } else {
            getSystemMessage();
        }

    }

    /**
     * Fetches personal messages for page pPageIndex and updates the adapter and counter from the
     * reply.
     */
    private void getMyMessage() {
        MyRetrofitCreateHelper.createBaseParamsApi(PersonalMessageApi.class, "https://api.example/api/")
                .getPersonalMessage(UserSession.getToken(), pPageIndex)
                .compose(RxSchedulers.transformer())
                .subscribe(new Consumer<MessageResultBean>() {
                               @Override
                               public void accept(MessageResultBean messageBean) throws Exception {
                                   // Non-zero codes and null results are dropped without touching
                                   // the list, the counter or the load-more state.
                                   if (messageBean.getCode() == 0) {
                                       if (messageBean.getResult() != null) {
                                           List<MessageBean> list = messageBean.getResult().getList();

                                           // Page 1 replaces the data. pPageIndex advances only if
                                           // that page held items, which is what later allows
                                           // load-more to fire.
                                           if (pPageIndex == 1) {
                                               mAdapter.setNewData(list);
                                               if (list.size() > 0) {
                                                   pPageIndex++;
                                               }
                                           } else {
                                               mAdapter.addData(list);
                                               // A page with fewer than 20 items ends paging. For
                                               // example, 12 items call loadMoreEnd and keep
                                               // pPageIndex, while 20 items call loadMoreComplete
                                               // and advance it.
                                               if (list.size() < 20) {
                                                   mAdapter.loadMoreEnd();
                                               } else {
                                                   mAdapter.loadMoreComplete();
                                                   pPageIndex++;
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
                        });
    }

    /**
     * Same flow as getMyMessage, but it calls getSystemMessage and reads and advances sPageIndex.
     */
    private void getSystemMessage() {
        MyRetrofitCreateHelper.createBaseParamsApi(PersonalMessageApi.class, "https://api.example/api/")
                .getSystemMessage(UserSession.getToken(), sPageIndex)
                .compose(RxSchedulers.transformer())
                .subscribe(new Consumer<MessageResultBean>() {
                               @Override
                               public void accept(MessageResultBean messageBean) throws Exception {
                                   if (messageBean.getCode() == 0) {
                                       if (messageBean.getResult() != null) {
                                           List<MessageBean> list = messageBean.getResult().getList();

                                           if (sPageIndex == 1) {
                                               mAdapter.setNewData(list);
                                               if (list.size() > 0) {
                                                   sPageIndex++;
                                               }
                                           } else {
                                               mAdapter.addData(list);
                                               // For example, a page of 20 items lets paging
                                               // continue and advances sPageIndex, while 19 or
                                               // fewer end it.
                                               if (list.size() < 20) {
                                                   mAdapter.loadMoreEnd();
                                               } else {
                                                   mAdapter.loadMoreComplete();
                                                   sPageIndex++;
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
                        });
    }

    /**
     * 添加加载更多
     */
    private void addLoadMore() {
        mAdapter.setEnableLoadMore(true);
        mAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the same type test as onGetData, so load-more always advances the list that
                // was first loaded.
                if (TYPE_MESSAGE_PERSONAL == type) {
                    if (pPageIndex > 1) {
                        getMyMessage();
                    }

                } else {
                    // The counter passes 1 only after a non-empty first page, so an empty system
                    // list never requests page 2.
                    if (sPageIndex > 1) {
                        getSystemMessage();
                    }
                }
            }
        }, recyclerView);
    }

    @Override
    protected void onInitView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The adapter must be chosen before setAdapter and setEmptyView. addLoadMore then
        // configures whichever adapter was picked.
        if (TYPE_MESSAGE_PERSONAL == type) {
            mAdapter = new MessageAdapter(R.layout.rev_message_item);
        } else {
            mAdapter = new SmsMessageAdapter(R.layout.rev_message_item2);
        }

        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Inflated without a parent. The adapter shows it while its data list is empty.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.common_empty_view, null, false);
        mAdapter.setEmptyView(emptyView);
        addLoadMore();
    }

    //个人消息
    class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

        /**
         * Holds only the most recent row's binding, since convert overwrites it on each call.
         */
        RevMessageItemBinding binding;

        public MessageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageBean item) {
            // Binds the holder's existing item view and hands the message to the rev_message_item
            // layout.
            binding = DataBindingUtil.bind(helper.itemView);
            binding.setMessage(item);
        }
    }

    //系统信息
    class SmsMessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {


        /**
         * Binding for the rev_message_item2 layout used by system messages. It is replaced on
         * every convert call.
         */
        RevMessageItem2Binding binding;

        public SmsMessageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageBean item) {
            // Same binding step as MessageAdapter, applied to the system-message row layout.
            binding = DataBindingUtil.bind(helper.itemView);
            binding.setMessage(item);
        }
    }
}
