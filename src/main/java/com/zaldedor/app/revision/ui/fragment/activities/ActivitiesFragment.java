/*
 * Shows a banner above a list of activities filtered by a financial or loan tab;
 * ActivitiesPresenter fetches the data and the IActivitiesView callbacks return it. The tab lives
 * in two radio groups kept in step: one sits below the banner, and a copy in fl_sticky appears
 * once the scroll offset passes the banner height. The selected field records the current tab, and
 * pull-to-refresh, onResume, tab changes and RxBus events 10004 and 10005 all read or set it.
 * Results whose type differs from selected are dropped, except financial results while init is
 * still true. Rows are bound with data binding by view type.
 */
package com.zaldedor.app.revision.ui.fragment.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.bean.BannerBean;
import com.zaldedor.app.databinding.RevFinancialActivitiesItemBinding;
import com.zaldedor.app.databinding.RevLoanActivitiesItemBinding;
import com.zaldedor.app.revision.model.find.ActivityDetailBean;
import com.zaldedor.app.revision.model.home.HomeInfoBean;
import com.zaldedor.app.revision.mvpView.activities.IActivitiesView;
import com.zaldedor.app.revision.presenter.activities.ActivitiesPresenter;
import com.zaldedor.app.ui.fragment.base.MvpFragment;
import com.zaldedor.app.utils.UIUtils;
import com.zaldedor.app.view.BannerView;
import com.zaldedor.app.view.MyRadioGroup;
import com.zaldedor.app.view.ObservableScrollView;
import com.zaldedor.app.view.headerview.MyRefreshHeaderView;

import java.util.List;

import unnamed.RxSubscribe;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import unnamed.RxBus;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.databinding.DataBindingUtil;

public class ActivitiesFragment extends MvpFragment<ActivitiesPresenter> implements BaseQuickAdapter.OnItemClickListener,
        IActivitiesView, MyRadioGroup.onCheckedListener, ObservableScrollView.ScrollViewListener {


    /**
     * These tab values also serve as the adapter's view types and as the type argument sent to the
     * presenter.
     */
    public static final int TYPE_FINANCIAL = 0;
    public static final int TYPE_LOAN = 1;

    private View emptyView;
    /**
     * True until a financial result arrives with no items; while it is set, financial results
     * bypass the selected-tab check.
     */
    private boolean init = true;

    @BindView(R.id.easylayout) EasyRefreshLayout easyRefreshLayout;
    @BindView(R.id.scrollView) ObservableScrollView scrollView;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.fl_sticky) FrameLayout fl_sticky;    //吸顶RadioButton
    @BindView(R.id.sticky_rg_top) MyRadioGroup sticky_rg_top;
    @BindView(R.id.sticky_rg_mid) MyRadioGroup sticky_rg_mid;
    @BindView(R.id.banner) BannerView banner;


    private MultipleItemAdapter mAdapter;

    private int pageIndex = 1;

    /**
     * Whether the sticky copy in fl_sticky is showing; it decides which radio group the RxBus
     * events check.
     */
    private boolean isTopShow;
    private int selected = TYPE_FINANCIAL;  //Default selected financial

    @Override
    protected ActivitiesPresenter createPresenter() {
        return new ActivitiesPresenter(this, mContext);
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater,
                                        ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rev_fragment_activity, container, false);
    }

    @Override
    protected void onInitActionBar() {
        setLeftVisibility(false);
    }

    @Override
    protected void onInitView(View view) {
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy so the RxSubscribe methods receive bus
        // events.
        RxBus.getDefault().register(this);

        setTitle("活动");

        // Starts with no data; setNewData fills it, and the empty view shows while the list has no
        // items.
        mAdapter = new MultipleItemAdapter(null);
        mAdapter.setOnItemClickListener(this);
        // Paging is off: the adapter's load-more and the refresh layout's load-more model are both
        // disabled, and onLoadMore does nothing.
        mAdapter.setEnableLoadMore(false);
        recyclerView.setAdapter(mAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list moves with the enclosing ObservableScrollView, whose
        // offsets drive the sticky header.
        recyclerView.setNestedScrollingEnabled(false);

        easyRefreshLayout.setRefreshHeadView(new MyRefreshHeaderView(mContext));
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.activities_empty_view, null, false);
        mAdapter.setEmptyView(emptyView);

        initListener();

    }

    private void initListener() {
        sticky_rg_mid.setOnCheckedListener(this);
        sticky_rg_top.setOnCheckedListener(this);
        scrollView.setScrollViewListener(this);

        easyRefreshLayout.autoRefresh();
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                // A refresh reloads the banner and the current tab's list; any selected value
                // other than TYPE_FINANCIAL requests the loan list.
                mvpPresenter.getBannerList();
                pageIndex = 1;
                if (selected == TYPE_FINANCIAL){
                    mvpPresenter.getActivitiesList(TYPE_FINANCIAL);
                } else {
                    mvpPresenter.getActivitiesList(TYPE_LOAN);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });


        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);

    }

    @Override
    public void showBanner(HomeInfoBean homeInfoBean) {
        // Replaces the banner pages with the list inside the response's result.
        List<BannerBean> list = homeInfoBean.getResult().getList();
        banner.setData(list);
    }


    @Override
    public void updateActivitiesList(List<ActivityDetailBean> infos, int activityType) {

        // Every result ends the refresh spinner, whichever branch follows.
        easyRefreshLayout.refreshComplete();
        // While init is set, a financial result is always shown and re-checks the financial tab in
        // the inline group, even if selected is loan; an empty result clears init.
        if (init && activityType == TYPE_FINANCIAL){
            sticky_rg_mid.checkedAt(TYPE_FINANCIAL);

            mAdapter.setNewData(infos);
            if (infos.size() == 0){
                init = false;
            }

        } else {
            // Otherwise a reply for a tab the user has left is ignored, so a slow response cannot
            // overwrite the current list.
            if (activityType == selected){
                mAdapter.setNewData(infos);
            }
        }
    }

    @Override
    public void noData(String msg) {
        // Ends the refresh and shows the message; the list keeps its previous data.
        easyRefreshLayout.refreshComplete();
        UIUtils.showCustom(msg);
    }


    @Override
    public void onChecked(int checkedType) {
        selected = checkedType;
        // The request is posted to the list's queue, so it runs after this call returns and reads
        // selected at that time.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mvpPresenter.getActivitiesList(selected);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Banner auto-scrolling pauses while the fragment is hidden and resumes when it is
            // shown.
            banner.stopScroll();
        } else {
            banner.startScroll();
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

        // Example: banner height 400 px. Scrolling to y 410 with the sticky copy hidden copies the
        // inline tab to it and shows it; scrolling back to y 390 copies the tab back and hides it.
        // isTopShow makes each switch run once per crossing.
        int bannerHeight = banner.getLayoutParams().height;

        if (y >= bannerHeight && !isTopShow){
            sticky_rg_top.checkedAt(sticky_rg_mid.getCheckedType());
            fl_sticky.setVisibility(View.VISIBLE);
            isTopShow = true;
        } else if (y < bannerHeight && isTopShow){
            sticky_rg_mid.checkedAt(sticky_rg_top.getCheckedType());
            fl_sticky.setVisibility(View.GONE);
            isTopShow = false;
        }
    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes the adapter's data list. The presenter is told the id, then the page
        // opens with the calculator when show_calculator is 1.
        ActivityDetailBean data = mAdapter.getData().get(position);

        mvpPresenter.updateActivityview(data.getId());
        Skip.toActivityWithShare(mContext, data.getShow_calculator() == 1,
                data.getUrl(), data.getIs_share(), data.getImgUrl(), data.getTitle());
    }

    @RxSubscribe(10004)
    public void rxBusSwitch2FinancialEvent(){
        // Only the visible group is checked, and the null checks cover fields cleared by the
        // binding's unbind; selected is set either way.
        if (sticky_rg_top != null && isTopShow){
            sticky_rg_top.checkedAt(TYPE_FINANCIAL);
        } else if (sticky_rg_mid != null && !isTopShow){
            sticky_rg_mid.checkedAt(TYPE_FINANCIAL);
        }

        selected = TYPE_FINANCIAL;
    }

    @RxSubscribe(10005)
    public void rxBusSwitch2LoanEvent(){
        if (sticky_rg_top != null && isTopShow){
            sticky_rg_top.checkedAt(TYPE_LOAN);
        } else if (sticky_rg_mid != null && !isTopShow){
            sticky_rg_mid.checkedAt(TYPE_LOAN);
        }

        selected = TYPE_LOAN;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads the current tab's list.
        mvpPresenter.getActivitiesList(selected);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    class MultipleItemAdapter extends BaseMultiItemQuickAdapter<ActivityDetailBean, BaseViewHolder>{

        /**
         * These hold only the binding of the row bound most recently.
         */
        RevFinancialActivitiesItemBinding financialBinding;
        RevLoanActivitiesItemBinding loanBinding;

        public MultipleItemAdapter(List<ActivityDetailBean> data) {
            super(data);
            addItemType(TYPE_FINANCIAL, R.layout.rev_financial_activities_item);
            addItemType(TYPE_LOAN, R.layout.rev_loan_activities_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivityDetailBean bean) {
            // The item view type picks the binding class; other types bind nothing.
            switch (helper.getItemViewType()){
                case TYPE_FINANCIAL:
                    financialBinding = DataBindingUtil.bind(helper.itemView);
                    financialBinding.setActive(bean);
                    break;
                case TYPE_LOAN:
                    loanBinding = DataBindingUtil.bind(helper.itemView);
                    loanBinding.setLoan(bean);
                    break;
                default:
                    break;
            }
        }
    }

}
