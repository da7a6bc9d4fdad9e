/*
 * Shows the user's collected platforms in a paged list, opens a platform's shareable detail page
 * on tap, and removes a platform from the collection after a confirmed long press. The presenter
 * loads pages by number and answers through updatePlatformList, which replaces or appends rows
 * depending on pageIndex. pageIndex is the shared state that decides both which page is requested
 * next and whether load-more may fetch. A successful removal resets pageIndex to 1 and reloads
 * from the first page, so the list is rebuilt rather than patched.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.platform;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.databinding.RevMyPlatformItemBinding;
import com.zaldedor.app.revision.model.bean.personal.PlatformDetail;
import com.zaldedor.app.revision.model.bean.personal.PlatformResultBean;
import com.zaldedor.app.revision.mvpView.personal.child.IPlatformsView;
import com.zaldedor.app.revision.presenter.personal.child.MyPlatformsPresenter;
import com.zaldedor.app.ui.fragment.base.MvpFragment;
import com.zaldedor.app.utils.UIUtils;
import com.zaldedor.app.view.headerview.LoadMoreView;
import com.zaldedor.app.widget.MessageDialog;

import java.util.List;

/**
 * 我的平台
 */

public class MyPlatformsFragment extends MvpFragment<MyPlatformsPresenter>
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, IPlatformsView {
    private PlatformAdapter mAdapter;
    private RecyclerView recyclerView;
    private View emptyview;
    /**
     * Next page to request, starting at 1. It advances only when a page returns rows, so after an
     * error, or after an empty first page, the same page is requested again.
     */
    private int pageIndex = 1;


    @Override
    protected MyPlatformsPresenter createPresenter() {
        return new MyPlatformsPresenter(this, mContext);
    }

    @Override
    protected void onGetData() {
        // Requests the page pageIndex points to, which is page 1 on the first load.
        mvpPresenter.updatePlatformList(pageIndex);
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rev_fragment_platforms_list, container, false);

    }

    @Override
    protected void onInitView(View view) {
        setTitle("我的平台");
        mAdapter = new PlatformAdapter(R.layout.rev_my_platform_item);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        // The adapter shows this view while its data is empty, for example when the first page
        // returns no platforms.
        emptyview = LayoutInflater.from(mContext).inflate(R.layout.common_empty_view, null, false);
        mAdapter.setEmptyView(emptyview);
        addLoadMore();
    }

    private void addLoadMore() {
        mAdapter.setEnableLoadMore(true);
        // Turns load-more off when the loaded rows do not fill the RecyclerView, so a short first
        // page does not trigger a request for a second page.
        mAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Keeps load-more from fetching page 1 a second time. pageIndex stays 1 until the
                // first page, loaded through onGetData, has returned rows.
                if (pageIndex > 1) {
                    mvpPresenter.updatePlatformList(pageIndex);
                }
            }
        }, recyclerView);
    }

    @Override
    public void updatePlatformList(PlatformResultBean loadDateResult) {
        List<PlatformDetail> lists = loadDateResult.getResult().getList();
        // Page 1 replaces the adapter's data, which also covers the reload after a removal.
        // pageIndex advances only when that page had rows, so an empty collection stays on page 1
        // and shows the empty view.
        if (pageIndex == 1) {
            mAdapter.setNewData(lists);
            if (lists.size() > 0) {
                pageIndex++;
            }
        } else {
            mAdapter.addData(lists);
            // A later page shorter than 20 rows is taken as the last one. For example, 13 rows end
            // load-more, while exactly 20 rows advance pageIndex and keep load-more open for the
            // next page.
            if (lists.size() < 20) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
                pageIndex++;
            }
        }
    }

    @Override
    public void updateError(String error) {
        // Errors only show a toast and leave pageIndex unchanged, so the next request asks for the
        // same page again.
        UIUtils.showCustom(error);
    }

    @Override
    public void uncollectSuccess() {
        // Resetting to page 1 makes updatePlatformList take the replace branch, so the removed
        // platform drops out of the list.
        pageIndex = 1;
        mvpPresenter.updatePlatformList(pageIndex);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PlatformDetail item = (PlatformDetail) adapter.getItem(position);
        // The address is shared as it is, so it carries no session token: userId stays empty and
        // the web view adds the encrypted token when it loads the page. The item id goes through
        // Long.parseLong, so an id that is not numeric throws NumberFormatException.
        Skip.toPlatformWithShare(mContext, "https://h5.platforms.example/platform_for_details.html?userId=#id="
                + item.getId(), Long.parseLong(item.getId()), item.getLogo(), item.getName());
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        final PlatformDetail platform = (PlatformDetail) adapter.getItem(position);
        final MessageDialog dialog = new MessageDialog(mContext);
        dialog.setMessage("确定删除此平台?");
        dialog.setButton1("取消", null);
        // Removal runs only when the second button is pressed. This listener does not change the
        // list itself; the list is reloaded in uncollectSuccess.
        dialog.setButton2("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter.uncollectPlatform(platform.getId());
                dialog.dismiss();
            }
        });
        dialog.show();
        // Consumed, so the press does not also open the platform's details.
        return true;
    }

    class PlatformAdapter extends BaseQuickAdapter<PlatformDetail, BaseViewHolder> {
        RevMyPlatformItemBinding binding;

        PlatformAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlatformDetail item) {
            // Binds the row's inflated view and hands it the platform, so the data-bound row
            // layout draws the item.
            binding = DataBindingUtil.bind(helper.itemView);
            binding.setPlatform(item);
        }
    }
}
