/*
 * Lets a web page open the native photo browser. The page first hands over every image address it
 * contains; a later tap sends the tapped address, and the browser is launched with it together
 * with the stored list.
 */
package com.zaldedor.app.extra;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.zaldedor.app.revision.ui.activity.PhotoBrowserActivity;

/**
 * 通过把MyJavaScriptInterface加入WebView
 * <p/>
 * 点击网页图片后，载入图片浏览页面
 */
public class MyJavaScriptInterface {

    private Context context;
    private String imageUrls[];

    public MyJavaScriptInterface(Context c) {
        context = c;
    }

    /**
     * H5内容加载完成回调本地方法，将H5内容所有IMG  url 传递到本地
     */
    @JavascriptInterface
    public void notifyAjaxLoadComplete(String[] imageUrl_str) {

        // Each call replaces the stored list; if none has arrived before a tap, the browser
        // receives a null list.
        imageUrls = imageUrl_str;

    }

    /**
     * 点击图片后，带上全部IMG标签的url和当前点击的url，
     * 启动图片浏览页面
     *
     * @param imgUrl 被点击的img的resUrl
     */
    @JavascriptInterface
    public void toPicBrowserActivity(String imgUrl) {

        Intent intent = new Intent();
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("curImageUrl", imgUrl);
        intent.setClass(context, PhotoBrowserActivity.class);
        context.startActivity(intent);

    }
}
