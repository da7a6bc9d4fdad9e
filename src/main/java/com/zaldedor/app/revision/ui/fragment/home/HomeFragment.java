/*
 * Shows the home tab: a search field, a logo, a header with a banner and a quick-report strip, and
 * a paged news list with pull-to-refresh and load-more. A refresh resets pageIndex to 1 and, after
 * a short delay, asks the presenter for the first page plus header info, hot words and platform
 * info. The presenter answers through the IHomeView methods, and updateHotNews moves pageIndex on
 * after each non-empty page. Scrolling past the header shows a sticky title bar. Tapping a news
 * item raises its view count, records it as read and opens its page.
 */
package com.zaldedor.app.revision.ui.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.google.gson.Gson;
import com.zaldedor.app.ActivityPopupHelper;
import com.zaldedor.app.MaomaoApplication;
import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.bean.ActivityPopupDetail;
import com.zaldedor.app.bean.BannerBean;
import com.zaldedor.app.databinding.RevMainHeaderBinding;
import com.zaldedor.app.databinding.RevNewsItemBinding;
import com.zaldedor.app.net.task.Async;
import com.zaldedor.app.net.task.Task;
import com.zaldedor.app.revision.model.bean.AppConstant;
import com.zaldedor.app.revision.model.home.HomeInfoBean;
import com.zaldedor.app.revision.model.home.NewsInfo;
import com.zaldedor.app.revision.model.home.child.Hotword;
import com.zaldedor.app.revision.model.home.child.HotwordBean;
import com.zaldedor.app.revision.mvpView.home.IHomeView;
import com.zaldedor.app.revision.presenter.home.HomePresenter;
import com.zaldedor.app.ui.fragment.base.MvpFragment;
import com.zaldedor.app.utils.DBUtils;
import com.zaldedor.app.utils.UIUtils;
import com.zaldedor.app.view.StickyTitle;
import com.zaldedor.app.view.headerview.LoadMoreView;
import com.zaldedor.app.view.headerview.MyRefreshHeaderView;
import com.zaldedor.app.widget.PromotionsDialog;

import java.util.List;

import unnamed.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.databinding.DataBindingUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.ScaleInAnimation;

public class HomeFragment extends MvpFragment<HomePresenter>
    implements View.OnClickListener, IHomeView {
  @BindView(R.id.et_search) TextView tv_search;
  @BindView(R.id.fl_sticky) View fl_sticky;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.easylayout) EasyRefreshLayout easyRefreshLayout;
  @BindView(R.id.sticky_top) StickyTitle sticky_top;
  @BindView(R.id.iv_logo) ImageView iv_logo;

  private MainAdapter adapter;

  private RevMainHeaderBinding headerBinding;

  //HeaderView
  private View header;
  /**
   * Next page to request; while it is 1 the first page is still pending, and the load-more
   * listener sends nothing.
   */
  private int pageIndex = 1;
  /**
   * Sum of negated scroll deltas, so its absolute value is how far the list has moved down from
   * the top.
   */
  private int totalDy;
  private View emptyview;

  /**
   * Tracks whether fl_sticky is shown, so its visibility changes only when the threshold is
   * crossed.
   */
  private boolean isShowTop;
  /**
   * Set once the user closes the quick-report strip, and never cleared, so later refreshes keep
   * the strip hidden.
   */
  private boolean isAdClosed;

  BaseQuickAdapter.OnItemClickListener itemClickLIstener = new BaseQuickAdapter.OnItemClickListener() {
    @Override public void onItemClick(final BaseQuickAdapter adapter1, View view,
        int postion) {
      NewsInfo info = (NewsInfo) adapter1.getData().get(postion);
      String viewsTxt = info.getViewsTxt();
      // This view is counted on the row, which recordReadState rebinds. Counts written with "万"
      // are left as they are. Any other text must be a plain integer, which is shown plus one,
      // e.g. "41" becomes "42".
      if(!viewsTxt.contains("万")){
        info.setViewsTxt(Integer.parseInt(viewsTxt)+1+"");
      }
      mvpPresenter.recordReadState(info.getId()+"",postion);
      // Type 1 items open the news detail and count a page view. Every other type opens the item's
      // URL with the item's calculator and share settings and counts an activity view.
      if (1 == info.getType()) {
        Skip.toNewsDetail(mContext, info.getId());
        //更新浏览量
        mvpPresenter.updatePageview(info.getId(), postion);
      } else {
        Skip.toActivityWithShare(mContext, info.getShow_calculator() == 1, info.getUrl(),
            info.getIs_share(), info.getHome_pic(), info.getTitle());
        mvpPresenter.updateActivityview(info.getId(), postion);
      }
    }
  };

  RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      totalDy = totalDy - dy;
      // The sticky bar appears once the header has scrolled away except for its last 52dp. For
      // example, a 600px header at density 3 gives 600 - 156 = 444px, so the bar shows after 444px
      // of downward scroll and hides when scrolling back up past that point.
      final int scrollHeight = header.getHeight() - UIUtils.dp2px(mContext, 52);
      if (dy > 0) {
        if (Math.abs(totalDy) >= scrollHeight && !isShowTop) {
          fl_sticky.setVisibility(View.VISIBLE);
          isShowTop = !isShowTop;
        }
      } else {
        if (Math.abs(totalDy) <= scrollHeight && isShowTop) {
          fl_sticky.setVisibility(View.GONE);
          isShowTop = !isShowTop;
        }
      }
    }
  };

  @Override protected HomePresenter createPresenter() {
    return new HomePresenter(this, mContext, mActivity);
  }

  @Override protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup viewGroup,
      Bundle bundle) {
    return inflater.inflate(R.layout.rev_fragment_home, viewGroup, false);
  }

  @Override protected void onInitView(View view) {
    ButterKnife.bind(this, view);
    // This registration is balanced by the unregister in onDestroy.
    RxBus.getDefault().register(this);
    hideActionBar();
    mvpPresenter.checkVersionUpdate();
    //判断是否显示活动
    ActivityPopupHelper.showOnFragment(mContext, 0, new Async<>(mContext));
    initView(view);
    initListener();
  }

  private void initView(View view) {
    adapter = new MainAdapter(R.layout.rev_news_item);
    adapter.openLoadAnimation();
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    recyclerView.addOnScrollListener(mScrollListener);
    recyclerView.setHasFixedSize(true);
    // The bar above the list and the title inside the header both use this fragment's onClick, so
    // they send the same events.
    sticky_top.setChoosedListener(this);

    easyRefreshLayout.setRefreshHeadView(new MyRefreshHeaderView(mContext));

    //初始化头部View
    headerBinding =
        DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.rev_main_header, recyclerView,
            false);
    header = headerBinding.getRoot();
    headerBinding.stickyTitleMid.setChoosedListener(this);
    headerBinding.ivClose.setOnClickListener(this);
    // The header takes adapter position 0, which is why itemNotifyChanged shifts data positions by
    // one.
    adapter.addHeaderView(header);
    adapter.setOnItemClickListener(itemClickLIstener);

    // Inflated once without a parent and reused as the footer whenever the first page comes back
    // empty.
    emptyview = LayoutInflater.from(mContext).inflate(R.layout.common_empty_view, null, false);
  }

  @OnClick(R.id.et_search) void goSearch(View view) {
    Skip.toSearchFragment(mContext);
  }

  private void initListener() {
    easyRefreshLayout.autoRefresh();
    easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
      @Override public void onRefreshing() {
        // Each pull starts again from page 1; the four requests go out 300ms later.
        pageIndex = 1;
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            mvpPresenter.loadHotNews(pageIndex, 20);
            mvpPresenter.getHomeInfo();
            //获取热搜词汇
            mvpPresenter.getHotwords();
            //平台信息
            mvpPresenter.getPlatformInfo();
          }
        }, 300);
      }

      @Override public void onLoadMore() {

      }
    });
    // The refresh layout's own load-more is off, so paging is left to the adapter's load-more
    // listener below.
    easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        //首次加载 不需要再次调用
        if (pageIndex != 1) {
          mvpPresenter.loadHotNews(pageIndex, 20);
        }
      }
    }, recyclerView);

    adapter.setLoadMoreView(new LoadMoreView());
    // Load-more does not fire while the rows do not fill the screen.
    adapter.disableLoadMoreIfNotFullPage(recyclerView);
  }

  @Override public void updateHotwords(HotwordBean bean) {
    // This field holds a JSON string, which Gson parses into a Hotword whose default search text
    // becomes the search field's hint.
    String default_keys = bean.getSearchAdvertisement();
    Gson gson = new Gson();
    Hotword hotword = gson.fromJson(default_keys, Hotword.class);
    tv_search.setHint(hotword.getDefaultSearch());
  }

  @Override public void showHomeInfo(HomeInfoBean bean) {
    String ad = bean.getResult().getQuickReport();
    // The strip and its close icon are hidden when the server switch is 0 or the user has closed
    // the strip, and shown otherwise.
    headerBinding.quickReportView.setVisibility((bean.getResult().getQuickReportSwitch() == 0) || isAdClosed ?
                                                View.GONE : View.VISIBLE);
    headerBinding.ivClose.setVisibility((bean.getResult().getQuickReportSwitch() == 0) || isAdClosed ?
                                        View.GONE : View.VISIBLE);
    headerBinding.quickReportView.setText(ad);

    List<BannerBean> banner = bean.getResult().getList();

    headerBinding.banner.setData(banner);
  }

  @Override public void updateHotNews(List<NewsInfo> list) {
    // Footers are cleared first, so the empty view left by an earlier empty first page does not
    // stay below new data.
    adapter.removeAllFooterView();
    // The first page replaces the list and ends the refresh. pageIndex moves to 2 only if items
    // came back, so an empty result leaves load-more idle.
    if (pageIndex == 1) {
      easyRefreshLayout.refreshComplete();
      adapter.setNewData(list);
      if (list.size() == 0) {
        adapter.addFooterView(emptyview);
      } else {
        pageIndex++;
      }
    } else {
      // Later pages are appended. An empty page ends load-more, and any other page advances
      // pageIndex; for example, page 3 returning 20 items sets it to 4.
      adapter.addData(list);
      if (list.size() < 1) {
        adapter.loadMoreEnd();
      } else {
        adapter.loadMoreComplete();
        pageIndex++;
      }
    }
  }

  @Override public void noNewsData(String errMsg) {
    // A failed load ends the refresh, so the list can be pulled again.
    easyRefreshLayout.refreshComplete();
    UIUtils.showCustom(errMsg);
  }

  @Override public void itemNotifyChanged(int postion) {
    // The +1 skips the header row, so data position 0 is adapter position 1.
    adapter.notifyItemChanged(postion + 1);
  }

  @Override public void showLogo(AppConstant bean) {
    Glide.with(mContext).load(bean.getHomePageLogo())
        .into(iv_logo);
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // The banner stops auto-scrolling while the tab is hidden and starts again when the tab is
    // shown.
    if (hidden) {
      headerBinding.banner.stopScroll();
    } else {
      headerBinding.banner.startScroll();
    }
  }

  @Override public void onClick(View v) {
    // iv_close hides the quick-report strip and sets isAdClosed. The other ids come from the
    // sticky title bars; each posts its code on RxBus and then switches the main screen to tab 2.
    switch (v.getId()) {
      case R.id.iv_close:
        headerBinding.quickReportView.setVisibility(View.GONE);
        headerBinding.ivClose.setVisibility(View.GONE);
        isAdClosed = true;
        break;
      default:
        switch (v.getId()) {
          //item
          case R.id.item_financial:
            RxBus.getDefault().post(10004);
            Skip.toMain(mContext, 2);
            break;
          case R.id.item_loan:
            RxBus.getDefault().post(10005);
            Skip.toMain(mContext, 2);
            break;
        }
        break;
    }
  }

  /**
   * Binds each NewsInfo row through data binding. Its scale-in animation runs every time a row
   * appears, not only the first time.
   */
  class MainAdapter extends BaseQuickAdapter<NewsInfo, BaseViewHolder> {
    RevNewsItemBinding binding;

    MainAdapter(int layoutId) {
      super(layoutId);
      this.openLoadAnimation(new ScaleInAnimation(0.8f));
      this.isFirstOnly(false);
    }

    @Override protected void convert(BaseViewHolder helper, NewsInfo item) {
      // Items already marked read get a grey title, the others the layout's colour, as a recycled
      // row may have shown a read item.
      if(DBUtils.getDB(MaomaoApplication.getApp()).isRead("table_home_news_1",item.getId()+"",1)){
        helper.setTextColor(R.id.tv_news_title, mContext.getResources().getColor(R.color.color_999));
      } else {
        helper.setTextColor(R.id.tv_news_title, mContext.getResources().getColor(R.color.color_333));
      }
      // binding is a single field overwritten on every bind, so it only refers to the row bound
      // last.
      binding = DataBindingUtil.bind(helper.itemView);
      binding.setNews(item);
      
    }
  }

  @Override public void getPop(int popId) {
    // A popId of -1 means there is no popup. Otherwise the popup detail is fetched and shown in a
    // dialog that a touch outside cannot dismiss, and fetch errors are ignored.
    if (popId != -1) {
      Task.queryActivityPopupDetail(new Async<>(mContext), popId,
          new Async.TaskBack<ActivityPopupDetail>() {
            @Override protected void onShowError(String msg) {

            }

            @Override public void onSuccess(ActivityPopupDetail entity) {
              PromotionsDialog promotionsDialog =
                  new PromotionsDialog(mContext, entity, 1);
              promotionsDialog.setCanceledOnTouchOutside(false);
              promotionsDialog.show();
            }
          });
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // pageIndex goes back to 1 alongside the RxBus unregister that balances the register in
    // onInitView.
    pageIndex = 1;
    RxBus.getDefault().unregister(this);
  }
}
