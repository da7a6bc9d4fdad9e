/*
 * Sets up a WebView for the app's H5 pages. Every constructor ends in init, which applies the
 * settings, installs both clients, exposes a JSConfirm instance to page scripts and hands the
 * current encrypted token to StoneCookieManager. XWebViewClient keeps a back-reference to the
 * view. On each page load it holds network images off until the page finishes, and at that point
 * it runs the one-shot history clear requested through setClearHistoryFlag. Callers add behaviour
 * through setH5ActionCallBack, which forwards to the same JSConfirm instance the page talks to.
 */
package com.zaldedor.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldedor.app.common.StoneCookieManager;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.extra.JSConfirm;

/**
 * The app's H5 container: pages reach the native side through the JSConfirm bridge "mmjf".
 */
public class XWebView extends WebView {
    /**
     * Kept so init can hand the construction context to JSConfirm.
     */
    private Context mContext;
    private JSConfirm jsConfirm;
    /**
     * One-shot request, read and reset by XWebViewClient.onPageFinished.
     */
    private boolean clearHistoryFlag;

    /**
     * Both shorter constructors chain to the three-argument one, so init runs exactly once per
     * view.
     */
    public XWebView(Context context) {
        this(context, null, 0);
    }

    public XWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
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
        // Every load goes to the network and ignores the HTTP cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Both clients get this view so they can reach its settings and clearHistoryFlag.
        this.setWebViewClient(new XWebViewClient(this));
        this.setWebChromeClient(new XWebChromeClient(this));
        // JSConfirm's handler casts this context to BaseActivity.
        jsConfirm = new JSConfirm(mContext);
        // jsConfirm is created in the constructor path, so setH5ActionCallBack always has an
        // instance to forward to.
        this.addJavascriptInterface(jsConfirm, "mmjf");
        StoneCookieManager.acceptThirdPartyCookies(this);
        // Only the token present at construction is passed on here; this class does not pass on a
        // token that changes later.
        StoneCookieManager.getInstance().saveToken(UserSession.getEncryptToken());
    }

    /** The same rule as PicBrowseWebView's: adds data=<encrypted token> when logged in. */
    public static String getUrlWithEncpytToken(String url) {
        return PicBrowseWebView.getUrlWithEncpytToken(url);
    }

    public void setH5ActionCallBack(JSConfirm.H5ActionCallBack h5ActionCallBack) {
        jsConfirm.setH5ActionCallBack(h5ActionCallBack);
    }

    /** The history is cleared once the next page has finished loading (e.g. after a new login). */
    public void setClearHistoryFlag(boolean clearHistoryFlag) {
        this.clearHistoryFlag = clearHistoryFlag;
    }

    /** Runs a "javascript:..." callback in the current page. */
    public void loadShareCallBack(String javascript) {
        // A "javascript:" URL runs in the page that is already loaded instead of navigating; no
        // result comes back to the caller.
        loadUrl(javascript);
    }

    public static class XWebViewClient extends WebViewClient {

        private final XWebView xWebView;

        public XWebViewClient(XWebView xWebView) {
            this.xWebView = xWebView;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load every URL itself, in place.
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            handler.cancel(); // Reject pages with invalid SSL certificates
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Network images are held back while the page loads.
            xWebView.getSettings().setBlockNetworkImage(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (xWebView.clearHistoryFlag) {
                // The flag is cleared before clearHistory, so only the first finished page after
                // the request wipes the back stack.
                xWebView.clearHistoryFlag = false;
                xWebView.clearHistory();
            }
            // Images held back since onPageStarted are fetched now.
            xWebView.getSettings().setBlockNetworkImage(false);
        }
    }

    /**
     * Overrides no callback, so Chrome-side behaviour stays the WebChromeClient default.
     */
    public static class XWebChromeClient extends WebChromeClient {

        private final XWebView xWebView;

        public XWebChromeClient(XWebView xWebView) {
            this.xWebView = xWebView;
        }
    }
}
