/*
 * WebView for in-app pages that adds the logged-in user's encrypted token to every URL passed to
 * loadUrl and exposes MyJavaScriptInterface to page scripts under the name "mmjf". MyWebViewClient
 * keeps links to the same host as the last loaded URL inside the view and hands any other host to
 * the external browser. Network images are blocked from page start until page finish, and history
 * is cleared after each load.
 */
package com.zaldedor.app.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldedor.app.Skip;
import com.zaldedor.app.common.StoneCookieManager;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.extra.MyJavaScriptInterface;

public class PicBrowseWebView extends WebView {
    private Context mContext;

    /**
     * Last URL given to loadUrl, with the token appended; MyWebViewClient compares link hosts
     * against it.
     */
    private String mData;

    public PicBrowseWebView(Context context) {
        this(context, null, 0);
    }

    public PicBrowseWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public PicBrowseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    @Override
    public void loadUrl(String url) {
        // The token is added first, so both the load and mData use the tokenized URL.
        url = getUrlWithEncpytToken(url);
        super.loadUrl(url);
        mData = url;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {

        // Plain-HTTP pictures still show in a secure page; plain-HTTP scripts don't run there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings mWebSettings = getSettings();
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBuiltInZoomControls(false);
        // Pages are always fetched from the network rather than the HTTP cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Single-column layout is set only from KitKat on.
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        this.setWebViewClient(new MyWebViewClient(this));
        this.addJavascriptInterface(new MyJavaScriptInterface(mContext), "mmjf");
        // Accepts third-party cookies and stores the encrypted token with the cookie manager
        // before any page loads.
        StoneCookieManager.acceptThirdPartyCookies(this);
        StoneCookieManager.getInstance().saveToken(UserSession.getEncryptToken());
    }

    /**
     * Adds the token only for a non-null URL while logged in. With a query, "/p?x=1" becomes
     * "/p?x=1&data=" plus the token unless "data=" or "/data" already appears; without one, "/p"
     * becomes "/p?data=" plus the token unless "/data" appears. A null URL comes back unchanged.
     */
    public static String getUrlWithEncpytToken(String url) {
        if (url != null && UserSession.isLogin()) {
            if (url.contains("?")) {
                if (!url.contains("data=") && !url.contains("/data")) {
                    url += "&data=" + UserSession.getEncryptToken();
                }
            } else if (!url.contains("/data")) {
                url += "?data=" + UserSession.getEncryptToken();
            }

        }
        return url;
    }

    public static class MyWebViewClient extends WebViewClient {

        private final PicBrowseWebView xWebView;
        private String errorHtml = "<html><body><h1>Page not find!</h1></body></html>";


        public MyWebViewClient(PicBrowseWebView xWebView) {
            this.xWebView = xWebView;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the article's own site stays here with the bridge; other links open in the browser.
            if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(xWebView.mData).getHost())) {
                // Returning false lets this view load the link itself.
                return false;
            }
            Skip.toBrowser(view.getContext(), url);
            // Returning true tells the view the link was handled elsewhere.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            handler.cancel(); // Reject pages with invalid SSL certificates
        }

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Network images stay blocked while the page loads; onPageFinished lifts the block.
            xWebView.getSettings().setBlockNetworkImage(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 清掉历史记录
            xWebView.clearHistory();
            xWebView.getSettings().setBlockNetworkImage(false);
        }
    }

}
