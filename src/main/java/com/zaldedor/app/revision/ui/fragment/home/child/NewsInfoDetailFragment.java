/*
 * Shows one news article with its comments. The comment list's header holds a web view of the
 * article, a sort button and a list of related news, while the bottom bar switches between a
 * placeholder editor and the real comment editor. Article details and comment pages come back from
 * NewsInfoDetailPresenter through the INewsInfoDetailView callbacks, which fill the two adapters
 * and save the image and title used for sharing. The initial load, load more, sorting and reloads
 * after commenting or deleting all share pageIndex and orderBy, and every reload sets pageIndex to
 * 1 before it asks for a page. Collecting, comment row actions and the bottom share button check
 * the login first.
 */
package com.zaldedor.app.revision.ui.fragment.home.child;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.databinding.RevCommentNewItemBinding;
import com.zaldedor.app.databinding.RevNewsItemBinding;
import com.zaldedor.app.extra.SimpleTextWatcher;
import com.zaldedor.app.revision.model.home.NewsDetailBean;
import com.zaldedor.app.revision.model.home.NewsInfo;
import com.zaldedor.app.revision.model.home.child.CommentDetailBean;
import com.zaldedor.app.revision.model.home.child.NewsCommentBean;
import com.zaldedor.app.revision.mvpView.home.INewsInfoDetailView;
import com.zaldedor.app.revision.presenter.home.child.NewsInfoDetailPresenter;
import com.zaldedor.app.ui.fragment.base.MvpFragment;
import com.zaldedor.app.utils.UIUtils;
import com.zaldedor.app.view.PicBrowseWebView;
import com.zaldedor.app.view.ScrollDisabledRecyclerView;
import com.zaldedor.app.view.headerview.LoadMoreView;
import com.zaldedor.app.widget.MessageDialog;
import com.zaldedor.app.widget.ShareDialog;
import com.zaldedor.app.widget.WriteReplyDialog;

import java.util.Calendar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import android.support.annotation.RequiresApi;
import android.databinding.DataBindingUtil;

/**
 * Serves as the listener for comment row child views, the sort controls and the collect check box,
 * and as the view the presenter reports to.
 */
public class NewsInfoDetailFragment extends MvpFragment<NewsInfoDetailPresenter> implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, INewsInfoDetailView {

    /**
     * Passed to writeComment and returned in commentSuccess, so the callback knows whether to
     * reset the bottom editor or the reply dialog.
     */
    public static final int TYPE_WRITE_COMMENT = 0;
    public static final int TYPE_WRITE_REPLY = 1;

    /**
     * Sort codes, sent as the last argument of getCommentsList.
     */
    public static final int ORDER_BY_TIME = 1;
    public static final int ORDER_BY_HOT = 2;

    @BindView(R.id.et_write_comment)
    EditText et_write_comment;
    @BindView(R.id.et_write_real_comment)
    EditText et_write_real_comment;
    @BindView(R.id.rv_comments)//评论列表
            RecyclerView rv_comments;
    /**
     * The placeholder bar, while fl_comment holds the real editor; the two text watchers below
     * swap which one is shown.
     */
    @BindView(R.id.fl_bootom)
    FrameLayout fl_bottom;
    @BindView(R.id.fl_comment)
    FrameLayout fl_comment;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.cb_collect)
    CheckBox rb_collect;

    private CommentAdapter adapter;

    private int newsId;
    /**
     * The next page to request. It starts at 1 and only updateCommentList advances it after a page
     * arrives, so load more stays blocked until a non-empty first page has loaded.
     */
    private int pageIndex = 1;
    /** The order of the listed comments, which load more keeps. */
    private int orderBy = ORDER_BY_TIME;

    private ScrollDisabledRecyclerView relatedNewsList;
    private RelatedNewsAdapter relatedNewsAdapter;
    private RadioButton rb_sort;
    private WriteReplyDialog writeReplyDialog;
    private PopupWindow window;
    private View sortWindow;
    private View emptyView;
    private PicBrowseWebView webView;
    /**
     * Saved by getNewsDetail for both share dialogs; null until the detail arrives.
     */
    private String imgUrl;
    private String subTitle;
    /**
     * Set from the detail's collected flag; while it is true, the next successful collect is not
     * toasted.
     */
    private boolean isInit = true;

    @Override
    protected void onInitActionBar() {
        // Share from the action bar; unlike share() below, it opens the dialog without a login
        // check.
        setRightViewStatus(R.drawable.bar_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog dialog = new ShareDialog(mContext, 1001);
                dialog.setId(newsId + "");
                dialog.setShareImageUrl(imgUrl);
                dialog.setSubtitle(subTitle);
                dialog.show();
            }
        });
    }

    @Override
    protected NewsInfoDetailPresenter createPresenter() {
        return new NewsInfoDetailPresenter(this, mContext);
    }


    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rev_fragment_newsinfo_detail, container, false);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // The news id comes from the bundle's "_ID" key, and is 0 when the key is absent.
        newsId = savedInstanceState.getInt("_ID", 0);
    }

    @Override
    protected void onGetData() {
        // The detail and the first comment page are requested together; the first page is always
        // sorted by time, which matches orderBy's starting value.
        mvpPresenter.getNewsDetail(String.valueOf(newsId));
        mvpPresenter.getCommentsList(newsId, pageIndex, 20, ORDER_BY_TIME);
    }

    @Override
    protected void onInitView(View contentView) {
        // Must run before any bound field below is used.
        ButterKnife.bind(this, contentView);
        setTitle("网贷资讯");
        adapter = new CommentAdapter(R.layout.rev_comment_new_item);
        adapter.setOnItemChildClickListener(this);
        rv_comments.setLayoutManager(new LinearLayoutManager(mContext));
        rv_comments.setAdapter(adapter);
        rb_collect.setOnCheckedChangeListener(this);
        // Shown as a footer by updateCommentList when the first page is empty.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.rev_empty_comment_view, rv_comments, false);
        et_write_comment.addTextChangedListener(textWatcher);
        et_write_real_comment.addTextChangedListener(commentWatcher);
        // The article web view, sort button and related news list sit in one header of the comment
        // adapter, so the whole page scrolls as one list and the first comment is at adapter
        // position 1.
        View header = LayoutInflater.from(mContext).inflate(R.layout.rev_news_info_detail_header, rv_comments, false);
        rb_sort = (RadioButton) header.findViewById(R.id.rb_sort);
        rb_sort.setOnClickListener(this);
        webView = (PicBrowseWebView) header.findViewById(R.id.webView);
        // The sort menu is inflated once, and popSortWindow wraps it in a new PopupWindow on each
        // open.
        sortWindow = LayoutInflater.from(mContext).inflate(R.layout.rev_pop_sort_window, null);
        sortWindow.findViewById(R.id.tv_sort_by_time).setOnClickListener(this);
        sortWindow.findViewById(R.id.tv_sort_by_hot).setOnClickListener(this);
        relatedNewsList = (ScrollDisabledRecyclerView) header.findViewById(R.id.news_list);
        relatedNewsList.setLayoutManager(new LinearLayoutManager(mContext));
        relatedNewsAdapter = new RelatedNewsAdapter(R.layout.rev_news_item);
        // The related list gets this adapter only in getNewsDetail, once there is data for it.
        relatedNewsAdapter.setOnItemClickListener(itemListener);
        adapter.addHeaderView(header);
        addLoadMore();
    }

    private void addLoadMore() {
        adapter.setEnableLoadMore(true);
        // Keeps load more from firing while the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage(rv_comments);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex stays 1 until a non-empty first page arrives, so this guard blocks
                // load more before that and after an empty first page; the request keeps the
                // current orderBy.
                if (pageIndex > 1) {
                    mvpPresenter.getCommentsList(newsId, pageIndex, 20, orderBy);
                }
            }
        }, rv_comments);
    }

    @Override
    public void getNewsDetail(NewsDetailBean.ResultBean bean) {
        // When the relation list is null, the related list gets no adapter at all.
        if (bean.getRelation() != null) {
            relatedNewsAdapter.setNewData(bean.getRelation());
            relatedNewsList.setAdapter(relatedNewsAdapter);
        }
        // Setting the check box here fires onCheckedChanged; when that makes it checked,
        // collectNews is sent, and isInit keeps collectSuccess from toasting that result.
        isInit = bean.getDetail().getIsCollect() == 1;
        rb_collect.setChecked(isInit);
        imgUrl = bean.getDetail().getPic();
        subTitle = bean.getDetail().getTitle();
        // The article body is loaded using the id from the detail, not newsId.
        addWebFragment(bean.getDetail().getId() + "");
    }

    @Override
    public void getDetailError(String msg) {
        UIUtils.showCustom(msg);
    }

    /**
     * 加载web容器
     */
    private void addWebFragment(String id) {
        webView.loadUrl("https://news.example/information_detail.html?id=" + id);
    }

    @Override
    public void updateCommentList(NewsCommentBean.ResultBean bean) {
        // Removes any empty-view footer from an earlier load before deciding whether to add it
        // again.
        adapter.removeAllFooterView();
        tv_comment_count.setText(String.valueOf(bean.getSize()));
        tv_comment_count.setVisibility(bean.getSize() == 0 ? View.GONE : View.VISIBLE);
        // Example: a first page of 20 comments moves pageIndex to 2; a second page of 7 is
        // appended, loadMoreEnd is called and pageIndex stays 2. An empty first page adds
        // emptyView and leaves pageIndex at 1.
        if (pageIndex == 1) {//第一页
            adapter.setNewData(bean.getList());
            if (bean.getList().size() == 0) {
                adapter.addFooterView(emptyView);
            } else {
                pageIndex++;
            }
        } else {//其它页
            adapter.addData(bean.getList());
            // A page shorter than 20, the size sent with every request, means there are no more
            // pages.
            if (bean.getList().size() < 20) {
                adapter.loadMoreEnd();//加载完
            } else {
                adapter.loadMoreComplete();
                pageIndex++;
            }
        }
    }

    @Override
    public void collectSuccess(boolean isCollect) {
        // The flag is used up once, so every later collect shows its toast.
        if (isInit && isCollect) { //在初始化时不执行收藏功能.
            isInit = false;
            return;
        }
        UIUtils.showCollect(isCollect);
    }

    @Override
    public void commentSuccess(int type) {
        // Clearing the real editor fires commentWatcher, which switches
        // the bottom bar back to the placeholder field.
        if (type == TYPE_WRITE_COMMENT) {
            UIUtils.showCustom("评论成功");
            et_write_real_comment.setText("");
            et_write_comment.setText("");
            hideInputMethod();
        } else if (TYPE_WRITE_REPLY == type) {
            if (writeReplyDialog != null) {
                writeReplyDialog.clearContent();
                writeReplyDialog.dismiss();
            }
            UIUtils.showCustom("回复成功");
        }
        // Both comments and replies reload from the first page with the sort reset to time.
        pageIndex = 1;
        mvpPresenter.getCommentsList(newsId, pageIndex, 20, orderBy = ORDER_BY_TIME);
    }

    @Override
    public void commentFailed(String msg) {
        UIUtils.showCustom(msg);
    }

    @Override
    public void deleteCommentSuccess(String msg) {
        UIUtils.showCustom(msg);
        // The same reload as after commenting: first page, sorted by time.
        pageIndex = 1;
        mvpPresenter.getCommentsList(newsId, pageIndex, 20, orderBy = ORDER_BY_TIME);
    }

    @Override
    public void itemNotifyChanged(int position) {
        relatedNewsAdapter.notifyItemChanged(position);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every child action needs a login, so a guest is sent to log in before the row's bean is
        // even read.
        if (!UserSession.isLogin()) {
            Skip.toLoginActivity(mContext, false);
            return;
        }
        final CommentDetailBean commentBean = (CommentDetailBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.iv_praise:
                // A praise counts once: the bean's count and flag and the icon change before the
                // request goes out, and a row already liked ignores the tap.
                if (commentBean.getIsMyLike() == 0) {
                    commentBean.setCommendedTimes(commentBean.getCommendedTimes() + 1);
                    commentBean.setIsMyLike(1);
                    ((ImageView) view).setImageResource(R.drawable.ic_dianzan_on);
                    mvpPresenter.praiseComment(commentBean.getId());
                }
                break;

            case R.id.iv_delete:
            case R.id.tv_delete:
                popConfirmDialog(commentBean);
                break;

            case R.id.reply:
            case R.id.iv_comment:
                // One reply dialog is reused; its commit listener is replaced on each open so that
                // it captures the comment just tapped, whose id is sent as the parent.
                if (writeReplyDialog == null) {
                    writeReplyDialog = new WriteReplyDialog(mContext);
                }
                writeReplyDialog.setQuoterUsername(commentBean.getUsername());
                writeReplyDialog.setOnCommitListener(new WriteReplyDialog.OnCommitListener() {
                    @Override
                    public void commit(String content) {
                        mvpPresenter.writeComment(newsId, content, commentBean.getId(), TYPE_WRITE_REPLY);
                    }
                });
                // Brings back the editor bar that is made invisible below while the dialog is
                // open.
                writeReplyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (fl_comment.getVisibility() == View.INVISIBLE) {
                            fl_comment.setVisibility(View.VISIBLE);
                        }
                    }
                });
                if (fl_comment.getVisibility() == View.VISIBLE) {
                    fl_comment.setVisibility(View.INVISIBLE);//隐藏，但仍占用空间。
                }
                writeReplyDialog.show();
                break;
        }
    }

    private void popConfirmDialog(final CommentDetailBean commentBean) {
        // Deletion runs only from the confirm button; the cancel button has no listener.
        final MessageDialog dialog = new MessageDialog(mContext);
        dialog.setMessage("确定删除此条评论?");
        dialog.setButton1("取消", null);
        dialog.setButton2("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter.deleteComment(commentBean.getId());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.ic_all_comments)
    void readComments(View view) {
        // Position 0 is the header and 1 is the first comment; the jump happens only when the
        // header is taller than the screen.
        if (adapter.getHeaderLayout().getHeight() > UIUtils.screenHeight(mContext)) {
            rv_comments.smoothScrollToPosition(1);
        }
    }

    @OnClick(R.id.iv_share)
    void share(View view) {
        if (!UserSession.isLogin()) {
            Skip.toLoginActivity(mContext, false);
            return;
        }
        ShareDialog dialog = new ShareDialog(mContext, 1001);
        dialog.setId(newsId + "");
        dialog.setShareImageUrl(imgUrl);
        dialog.setSubtitle(subTitle);
        dialog.show();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking sends collectNews only when logged in; otherwise the box is unchecked again and
        // the login screen opens.
        if (isChecked) {
            if (!UserSession.isLogin()) {
                buttonView.setChecked(false);
                Skip.toLoginActivity(mContext, false);
            } else {
                mvpPresenter.collectNews(newsId);
            }
        } else if (UserSession.isLogin()) {
            // The logged-out reset above comes back here unchecked, and sends nothing.
            mvpPresenter.unCollectNews(newsId);
        }
    }



    /**
     * 防止多次点击，定义上一次点击结束的时间
     */
    private long lastClickTime = 0;
    /**
     * A 1000 ms window: clicks at t and at t+800 ms send one comment, and a click at t+1200 ms
     * sends another.
     */
    private static long MIN_CLICK_DELAY_TIME = 1000;

    @OnClick(R.id.tv_commit)
    void writeComment(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();

        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;

            String content = et_write_real_comment.getText().toString().trim();
            // Parent id "0" marks a top-level comment rather than a reply.
            mvpPresenter.writeComment(newsId, content, "0", TYPE_WRITE_COMMENT);
        }
    }


    @Override
    @RequiresApi(api = 19)
    public void onClick(View v) {
        // Both sort items close the popup, go back to page 1 and store the chosen order in orderBy
        // inside the call, so later load-more requests use it.
        switch (v.getId()) {
            case R.id.rb_sort:
                popSortWindow();
                break;
            case R.id.tv_sort_by_time:
                if (window != null) {
                    window.dismiss();
                }
                pageIndex = 1;
                mvpPresenter.getCommentsList(newsId, pageIndex, 20, orderBy = ORDER_BY_TIME);
                break;
            case R.id.tv_sort_by_hot:
                if (window != null) {
                    window.dismiss();
                }
                pageIndex = 1;
                mvpPresenter.getCommentsList(newsId, pageIndex, 20, orderBy = ORDER_BY_HOT);
                break;
        }
    }

    /**
     * RequiresApi is needed because showAsDropDown with a gravity argument needs API 19.
     */
    @RequiresApi(api = 19)
    private void popSortWindow() {
        // The menu is 65 dp wide, focusable and touchable outside so that a tap elsewhere closes
        // it, and shifted 10 dp to the left of the sort button.
        window = new PopupWindow(sortWindow, UIUtils.dp2px(mContext, 65), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        window.showAsDropDown(rb_sort, -UIUtils.dp2px(mContext, 10), 0, Gravity.BOTTOM | Gravity.END);
    }

    /**
     * 隐藏输入法
     */
    private void hideInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_write_real_comment.getWindowToken(), 0);
    }

    /**
     * Opens a related news item and raises its view count both locally and through the presenter,
     * which reports back with the same position through itemNotifyChanged.
     */
    BaseQuickAdapter.OnItemClickListener itemListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            NewsInfo info = relatedNewsAdapter.getItem(position);
            String views = info.getViewsTxt();
            // This view is counted on the item, whose row itemNotifyChanged rebinds. The views text
            // must be a plain integer or contain 万. Any other text makes parseInt throw. Counts
            // written with 万 are left unchanged.
            if (!views.contains("万")) {
                info.setViewsTxt(String.valueOf(Integer.parseInt(views) + 1));
            }
            mvpPresenter.updatePageview(info.getId(), position);
            Skip.toNewsDetail(mContext, info.getId());
        }
    };

    /**
     * Watches the placeholder editor: any non-blank text switches the bar to the real editor,
     * copies the text there and focuses it. That copy is non-blank, so commentWatcher leaves it
     * alone.
     */
    SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void laterTextChanged(Editable s) {
            String content = s.toString().trim();
            if (!TextUtils.isEmpty(content)) {
                fl_bottom.setVisibility(View.GONE);
                fl_comment.setVisibility(View.VISIBLE);
                et_write_real_comment.setText(content);
                et_write_real_comment.requestFocus();
            }
        }
    };

    /**
     * Watches the real editor: when it turns blank, the bar switches back and the placeholder is
     * cleared. That clearing is blank, so textWatcher does nothing and the two never trigger each
     * other in a loop.
     */
    SimpleTextWatcher commentWatcher = new SimpleTextWatcher() {
        @Override
        public void laterTextChanged(Editable s) {
            String content = s.toString().trim();
            if (TextUtils.isEmpty(content)) {
                fl_bottom.setVisibility(View.VISIBLE);
                fl_comment.setVisibility(View.GONE);
                et_write_comment.setText("");
                et_write_comment.requestFocus();
            }
        }
    };

    /**
     * Binds each related news row through data binding and hides its page view icon and count; the
     * binding field only holds the row bound last.
     */
    class RelatedNewsAdapter extends BaseQuickAdapter<NewsInfo, BaseViewHolder> {
        private RevNewsItemBinding binding;

        public RelatedNewsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsInfo item) {
            binding = DataBindingUtil.bind(helper.itemView);
            binding.setNews(item);
            helper.setVisible(R.id.iv_page_view, false);
            helper.setVisible(R.id.tv_page_view, false);
        }
    }

    class CommentAdapter extends BaseQuickAdapter<CommentDetailBean, BaseViewHolder> {

        private RevCommentNewItemBinding binding;

        public CommentAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, CommentDetailBean item) {
            binding = DataBindingUtil.bind(holder.itemView);
            binding.setComment(item);
            // These are the ids that onItemChildClick switches on; a child view not registered
            // here never reaches it.
            holder.addOnClickListener(R.id.reply)
                    .addOnClickListener(R.id.iv_comment)
                    .addOnClickListener(R.id.iv_praise)
                    .addOnClickListener(R.id.tv_delete)
                    .addOnClickListener(R.id.iv_delete);
        }
    }
}
