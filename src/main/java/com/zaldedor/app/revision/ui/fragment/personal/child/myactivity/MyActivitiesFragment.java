/*
 * Shows the user's activities in two tabs, financial and loan, picked with a radio group. The
 * checked button's index doubles as the request type passed to the presenter, which answers
 * through updateActivitiesList; rows are drawn by an adapter that picks a layout per row type.
 * Tapping a row records the view with the presenter and then opens the activity page. The list is
 * requested again on each onResume for the tab last selected, so returning to the screen refreshes
 * it.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.myactivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.databinding.RevFinancialActivitiesItemBinding;
import com.zaldedor.app.databinding.RevLoanActivitiesItemBinding;
import com.zaldedor.app.revision.model.find.ActivityDetailBean;
import com.zaldedor.app.revision.mvpView.personal.child.IMyActivitiesView;
import com.zaldedor.app.revision.presenter.personal.child.MyActivitiesPresenter;
import com.zaldedor.app.ui.fragment.base.MvpFragment;

import java.util.List;

import android.databinding.DataBindingUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 我的活动
 */
public class MyActivitiesFragment extends MvpFragment<MyActivitiesPresenter> implements
        BaseQuickAdapter.OnItemClickListener, RadioGroup.OnCheckedChangeListener, IMyActivitiesView {

    /**
     * These values serve as tab index, presenter request type and row view type at once, so they
     * must match the radio buttons' order in the group.
     */
    public static final int TYPE_FINANCIAL = 0;
    public static final int TYPE_LOAN = 1;
    @BindView(R.id.fl_overlay)
    View fl_overlay;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb_financial)
    RadioButton rb_financial;
    @BindView(R.id.rb_loan)
    RadioButton rb_loan;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private MultipleItemAdapter mAdapter;
    /**
     * Tab last checked; onResume reloads it, so the chosen tab survives leaving and returning
     * while the fragment lives.
     */
    private int selected = TYPE_FINANCIAL;

    @Override
    protected MyActivitiesPresenter createPresenter() {
        return new MyActivitiesPresenter(this, mContext);
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rev_fragment_my_activities, container, false);
    }

    @Override
    protected void onGetData() {
        mvpPresenter.getActivitiesList(TYPE_FINANCIAL);
    }

    @Override
    protected void onInitView(View view) {
        ButterKnife.bind(this, view);
        setTitle("我的活动");
        // Starts with no rows; every result replaces the whole list, and load-more paging is
        // turned off.
        mAdapter = new MultipleItemAdapter(null);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setEnableLoadMore(false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void updateActivitiesList(List<ActivityDetailBean> data, int type) {
        // The overlay is hidden first so a non-empty result always clears one left by an earlier
        // empty result.
        fl_overlay.setVisibility(View.GONE);
        mAdapter.setNewData(data);
        if (data.size() == 0){
            fl_overlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void noData(String message) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityDetailBean detailBean = mAdapter.getData().get(position);
        // 更新活动查看状态
        mvpPresenter.updateActivityview(detailBean.getId());

        // show_calculator is a numeric flag; only the value 1 turns the calculator on.
        Skip.toActivityWithShare(mContext, detailBean.getShow_calculator() == 1, detailBean.getUrl(), detailBean.getIs_share(), detailBean.getImgUrl(), detailBean.getTitle());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Position of the checked button within the group, e.g. the second button gives 1, which
        // is TYPE_LOAN.
        selected = radioGroup.indexOfChild(group.findViewById(checkedId));
        // The fetch is posted to the RecyclerView's message queue, so it runs after this
        // check-change callback returns rather than inside it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mvpPresenter.getActivitiesList(selected);
            }
        });
    }

    class MultipleItemAdapter extends BaseMultiItemQuickAdapter<ActivityDetailBean, BaseViewHolder> {

        RevFinancialActivitiesItemBinding financialBinding;
        RevLoanActivitiesItemBinding loanBinding;

        public MultipleItemAdapter(List<ActivityDetailBean> data) {
            super(data);
            addItemType(TYPE_FINANCIAL, R.layout.rev_financial_activities_item);
            addItemType(TYPE_LOAN, R.layout.rev_loan_activities_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, ActivityDetailBean item) {
            // The view type comes from each item's own type, not from the selected tab; a type
            // other than 0 or 1 leaves its row unbound.
            switch (holder.getItemViewType()) {
                case TYPE_FINANCIAL:
                    financialBinding = DataBindingUtil.bind(holder.itemView);
                    financialBinding.setActive(item);
                    break;
                case TYPE_LOAN:
                    loanBinding = DataBindingUtil.bind(holder.itemView);
                    loanBinding.setLoan(item);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mvpPresenter.getActivitiesList(selected);
    }
}
