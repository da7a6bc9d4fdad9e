/*
 * Hosts either a web page or an HTML snippet in an XWebView, with every option read from the
 * bundle given to onInitData. onInitActionBar uses those flags to hide the bar or add a share
 * button. onInitView then registers a local broadcast receiver, builds the calculator dialog,
 * installs the web and chrome clients, and loads mData. An http or https value is loaded as a
 * tokenized URL; anything else is loaded as HTML. The fragment registers with RxBus in onInitData,
 * and onDestroy undoes that registration and the receiver. A new-URL event reloads the page in
 * place, and the go-back broadcast posts an index event and closes the fragment.
 */
package com.zaldedor.app.ui.fragment.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zaldedor.app.BaseActionbarFragment;
import com.zaldedor.app.R;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.extra.JSConfirm;
import com.zaldedor.app.revision.ui.fragment.home.child.SearchResultFragment;
import com.zaldedor.app.revision.model.bean.rxbus.RxIndexEvent;
import com.zaldedor.app.revision.model.bean.rxbus.RxNewUrlEvent;
import com.zaldedor.app.view.MyScrollView;
import com.zaldedor.app.view.XWebView;
import com.zaldedor.app.view.floatview.FloatDragView;
import com.zaldedor.app.widget.CalculatorDialog;
import com.zaldedor.app.widget.CallServiceDialog;
import com.zaldedor.app.widget.ShareDialog;

import android.util.Log;
import unnamed.RxBus;
import unnamed.RxSubscribe;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class WebPowerfulFragment extends BaseActionbarFragment implements JSConfirm.H5ActionCallBack, MyScrollView.GiveUpTouchEventListener {

    /**
     * This holds either a URL or raw HTML; the parsed scheme decides which load path it takes.
     */
    private String mData;
    private String mTitle;
    private XWebView vWebView;
    private View vLoadingLayout;
    private int mLoadingColor;
    /**
     * When true, which is the default, back presses walk the web history before leaving the
     * fragment.
     */
    private boolean goBackByStep;
    private boolean needActionBar;
    private boolean showCal;
    private boolean isActivities;
    private CalculatorDialog dialog;
    private RelativeLayout rootView;
    /**
     * This selects which extras the share dialog receives; 1002 and 1003 are the only values given
     * extras here.
     */
    private int shareType;

    private String imgUrl;

    private String subTitle;


    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        // This registration is paired with the unregister call in onDestroy.
        RxBus.getDefault().register(this);
        mTitle = savedInstanceState.getString("_TITLE");
        isActivities = savedInstanceState.getBoolean("_IS_ACTIVITIES");
        // An absent title becomes the empty string, which is what lets onReceivedTitle adopt the
        // page's own title later.
        mTitle = TextUtils.isEmpty(mTitle) ? "" : mTitle;
        // Missing keys fall back to the defaults given here, such as white for the loading overlay
        // and true for the two navigation flags.
        mLoadingColor = savedInstanceState.getInt("_LOADING_COLOR", getResources().getColor(R.color.white));
        mData = savedInstanceState.getString("_DATA");
        goBackByStep = savedInstanceState.getBoolean("_GO_BACK_BY_STEP", true);
        needActionBar = savedInstanceState.getBoolean("_NEED_ACTION_BAR", true);
        showCal = savedInstanceState.getBoolean("_SHOW_CALCULATOR ", false);
        shareType = savedInstanceState.getInt("_SHARE_TYPE",0);
        imgUrl = savedInstanceState.getString("_IMG_URL","");
        subTitle = savedInstanceState.getString("_SUB_TITLE","");

    }

    /**
     * This needs both rootView and dialog, which exist only after onCreateFragmentView and the
     * dialog construction in onInitView; the floating view reopens the keyboard and shows the same
     * dialog on every tap.
     */
    private void showCalculator() {
        FloatDragView.addFloatDragView(mActivity, rootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.resumeKeyboardView();
                dialog.show();
            }
        });
    }


    @Override
    protected void onInitActionBar() {
        if (!needActionBar) {
            hideActionBar();
        }
        if (isActivities){
            setRightViewStatus(R.drawable.bar_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareDialog shareDialog = new ShareDialog(v.getContext(), shareType);
                    // _ID is read from getArguments when the button is tapped, not from the
                    // onInitData bundle, and an absent key yields 0.
                    long id = getArguments().getLong("_ID");
                    switch (shareType){
                        case 1002:
                            shareDialog.setUrl(mData);
                            shareDialog.setShareImageUrl(imgUrl);
                            shareDialog.setSubtitle(subTitle);
                            break;
                        case 1003:
                            shareDialog.setUrl(mData);
                            shareDialog.setId(String.valueOf(id));
                            shareDialog.setSubtitle(subTitle);
                            break;
                        default:
                            break;
                    }
                    shareDialog.show();
                }
            });
        }
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept as a RelativeLayout so showCalculator can attach the floating view to
        // it.
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_web, container, false);
        return rootView;
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onInitView(View v) {
        // Registration happens before anything else here; onDestroy unregisters only if
        // finishReceiver was set.
        registerBroaderCast();
        dialog = new CalculatorDialog(mContext);
        dialog.setCanceledOnTouchOutside(true);
        if (showCal) {
            showCalculator();
        }
        vWebView = (XWebView) findViewById(R.id.webView);
        vWebView.setH5ActionCallBack(this);
        vLoadingLayout = findViewById(R.id.custom_progressdialog);
        vLoadingLayout.setBackgroundColor(mLoadingColor);
        vWebView.setWebViewClient(new XWebView.XWebViewClient(vWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                vLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A page whose URL contains either marker finishes the host activity, and super is
                // still called afterwards.
                if (url.contains("exampleapp.app://") || url.contains("h5.test.example")) {
                    mActivity.finish();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean overide;
                // tel: links open the call-service dialog, and returning true keeps the web view
                // from loading them.
                if (url.startsWith("tel:")) {
                    new CallServiceDialog(mContext).show();
                    overide = true;
                } else {
                    overide = super.shouldOverrideUrlLoading(view, url);
                }
                return overide;
            }
        });
        vWebView.setWebChromeClient(new XWebView.XWebChromeClient(vWebView) {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is adopted only while mTitle is empty and the title is not a
                // substring of the current URL, so a title that merely repeats the address is
                // ignored. After that, later pages keep the first title. mTitle is stored even
                // while the fragment is hidden, but setTitle runs only when it is visible.
                if (title != null && !view.getUrl().contains(title) && TextUtils.isEmpty(mTitle)) {
                    mTitle = title;
                    if (!isHidden()) {
                        setTitle(title);
                    }
                }
            }
        });

        String scheme = Uri.parse(mData).getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            Log.i(WebPowerfulFragment.this.getTag(), mData);
            vWebView.loadUrl(XWebView.getUrlWithEncpytToken(mData));
        } else {

            // HTML is loaded with a null base URL, and the overlay is hidden at once instead of
            // waiting for onPageFinished.
            vWebView.loadDataWithBaseURL(null, getPendingData(mData), "text/html", "utf-8", null);
            vLoadingLayout.setVisibility(View.GONE);

        }
        vWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to whatever app resolves ACTION_VIEW for the URL, not
                // handled in the web view.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

    }

    /**
     * This applies the same scheme split as onInitView to the event's URL, showing the overlay
     * first. mData is left unchanged, so a later reload in onFragmentResult goes back to the
     * original page.
     */
    @RxSubscribe(10007)
    public void rxBusNewUrlEvent(RxNewUrlEvent rxNewUrlEvent) {
        // Posted by SearchResultFragment for the results page it holds; other pages keep theirs.
        if (!(getParentFragment() instanceof SearchResultFragment)) {
            return;
        }
        vLoadingLayout.setVisibility(View.VISIBLE);
        String url = rxNewUrlEvent.getUrl();
        String scheme = Uri.parse(url).getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            Log.i(WebPowerfulFragment.this.getTag(), url);
            vWebView.loadUrl(XWebView.getUrlWithEncpytToken(url));
        } else {
            vWebView.loadDataWithBaseURL(null, getPendingData(url), "text/html", "utf-8", null);
            vLoadingLayout.setVisibility(View.GONE);
        }
    }

    private LocalBroadcastManager manager;
    private FinishReceiver finishReceiver;


    /**
     * LocalBroadcastManager delivers only intents sent within this app's process.
     */
    private void registerBroaderCast() {
        manager = LocalBroadcastManager.getInstance(mContext);
        finishReceiver = new FinishReceiver();
        IntentFilter intentFilter = new IntentFilter("com.zaldedor.app.ACTION_GO_BACK");
        manager.registerReceiver(finishReceiver, intentFilter);
    }

    class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zaldedor.app.ACTION_GO_BACK".equals(action)) {
                // The broadcast's _DATA extra is forwarded on RxBus code 999 as an RxIndexEvent
                // before this fragment finishes.
                RxBus.getDefault().post(999, new RxIndexEvent(intent.getStringExtra("_DATA")));
                finish();
            }
        }

    }

    private String getPendingData(String data) {
        // For example, "hello" becomes "<style> img{width:100%;}</style>hello", so images scale to
        // the view width.
        return "<style> img{width:100%;}</style>" + data;
    }


    @Override
    protected boolean onBackPressed() {
        // This steps back only when history exists and goBackByStep is set; returning true
        // consumes the press, and otherwise the base class decides.
        if (vWebView.canGoBack() && goBackByStep) {
            vWebView.goBack();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // A RESULT_OK for request 32768 sets the clear-history flag and reloads mData with a fresh
        // token. The guard requires the web view to exist and mData to be non-empty.
        if (requestCode == 32768 && resultCode == RESULT_OK && vWebView != null && !TextUtils.isEmpty(mData)) {
            vWebView.setClearHistoryFlag(true);
            vWebView.loadUrl(XWebView.getUrlWithEncpytToken(mData));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed first, then the receiver and the RxBus registration are
        // removed.
        vWebView.destroy();
        if (finishReceiver != null) {
            manager.unregisterReceiver(finishReceiver);
        }
        RxBus.getDefault().unregister(this);
    }


    @Override
    public void finshH5Action(int resultCode) {
        // Only TO_SHARE is handled, and only for a logged-in user. In that case the page's
        // getFromAndroid function receives the encrypted token and 'success'.
        if (JSConfirm.TO_SHARE == resultCode) {
            //向H5传入数据
            if (UserSession.isLogin()) {
                vWebView.loadShareCallBack("javascript:getFromAndroid('" + UserSession.getEncryptToken() + "','success')");
            }

        }
    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        // This returns true only when the web view exists and its scrollY is 0; in every other
        // case it returns false.
        if (vWebView != null) {
            if (Math.abs(vWebView.getContentHeight() * vWebView.getScale() -
                    (vWebView.getHeight() + vWebView.getScrollY())) < 1 && vWebView.getScrollY() == 0 ||
                    vWebView.getScrollY() == 0) {
                return true;
            }
        }
        return false;
    }

}
