package com.zaldedor.app.common;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * Hands the encrypted login token to the H5 pages as the cookie "data" (the same value the page
 * URLs carry as data=).
 */
public class StoneCookieManager {

    /** The hosts of the H5 pages the app opens. */
    private static final String[] H5_URLS = {
            "https://news.example/", "https://portal.example/", "https://platform.example/",
            "https://h5.platforms.example/", "https://h5.example/", "https://app.example/",
            "https://www.service.example/"};

    private static final StoneCookieManager INSTANCE = new StoneCookieManager();

    public static StoneCookieManager getInstance() {
        return INSTANCE;
    }

    public static void acceptThirdPartyCookies(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    /**
     * A null token (logged out) writes an empty value.
     */
    public void saveToken(String encryptToken) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String url : H5_URLS) {
            cookieManager.setCookie(url, "data=" + (encryptToken == null ? "" : encryptToken) + "; path=/");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        }
    }
}
