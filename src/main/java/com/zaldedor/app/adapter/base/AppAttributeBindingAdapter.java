/*
 * Static data-binding adapters for custom XML attributes. Text is shown either as plain text or as
 * parsed HTML, and image attributes load a URL or a resource into an ImageView. The three Glide
 * attributes differ only in placeholder and log text. Each loads through the application context
 * and leaves the view untouched on a null URL.
 */
package com.zaldedor.app.adapter.base;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldedor.app.MaomaoApplication;
import com.zaldedor.app.R;
import com.zaldedor.app.view.XImageView;

import android.databinding.BindingAdapter;
import com.bumptech.glide.Glide;

public final class AppAttributeBindingAdapter {

    /**
     * 兼容html加载，针对非html格式标记的文本可以直接显示（避免回车符用html重新转义显示）
     */
    @BindingAdapter(value = "text")
    public static void setTextEx(TextView textView, String content) {
        // Null clears the text. Content with a line break is shown as is, because HTML parsing
        // would fold the break into a space: "a\nb" stays on two lines, while "a<br>b" is parsed.
        if (content == null) {
            textView.setText("");
        } else {
            if (content.contains("\n") || content.contains("\r")) {
                textView.setText(content);
            } else {
                textView.setText(Html.fromHtml(content));
            }
        }
    }


    /**
     * 设置视图的图片加载
     */
    @BindingAdapter(value = "imageLoadURL")
    public static void setImageLoadURL(ImageView imgView, Object url) {
        // On an XImageView, any object is loaded by its toString, and a blank one hides the view.
        // On a plain ImageView, a Number is used as a drawable id. Any other combination leaves
        // the view unchanged.
        if (url == null) {
            Log.d("result", "img url is null");
        } else {
            if (url instanceof String) {
                Log.d("result", "img:" + url.toString());
            }
            if (imgView instanceof XImageView) { //网络图片
                if (TextUtils.isEmpty(url.toString().trim())) { //url为空隐藏
                    imgView.setVisibility(View.GONE);
                } else {
                    ((XImageView) imgView).loadImageByURL(url.toString());
                }
            } else if (imgView instanceof ImageView) { //资源拾取图片
                if (url instanceof Number) {
                    imgView.setImageResource(((Number) url).intValue());
                }
            }
        }
    }

    @BindingAdapter(value = "glideUrl")
    public static void setGlideUrl(ImageView imgView, String url) {
        if (url == null) {
            Log.d("result", "img url is null");
        } else {
            // dontAnimate shows the result at once without Glide's fade; the placeholder shows
            // until the image is ready.
            Glide.with(MaomaoApplication.getApp())
                    .load(url)
                    .placeholder(R.drawable.img_wdzl_default)
                    .dontAnimate()
                    .into(imgView);
        }
    }

    @BindingAdapter(value = "avatarUrl")
    public static void setAvatarUrl(ImageView imgView, String url) {
        if (url == null) {
            Log.d("result", "avatar url is null");
        } else {
            Glide.with(MaomaoApplication.getApp())
                    .load(url)
                    .placeholder(R.drawable.icon_coolman)
                    .dontAnimate()
                    .into(imgView);
        }
    }

    @BindingAdapter(value = "platformUrl")
    public static void setPlatformUrl(ImageView imgView, String url) {
        if (url == null) {
            Log.d("result", "avatar url is null");
        } else {
            Glide.with(MaomaoApplication.getApp())
                    .load(url)
                    .placeholder(R.drawable.img_platform_default)
                    .dontAnimate()
                    .into(imgView);
        }
    }

}
