/*
 * Wraps Universal-Image-Loader for network images. initImageLoader sets up the shared ImageLoader
 * and must run before any load; each loadImageByURL then builds fresh display options from the
 * emptyShow, round and radius fields, so those setters only affect loads started after them.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * ImageView that loads network images through Universal-Image-Loader.
 */
public class XImageView extends ImageView {

    private boolean emptyShow;
    private boolean round;
    private int radius;

    public XImageView(Context context) {
        super(context);
    }

    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static void initImageLoader(Context context) {
        // Loader threads run below normal priority, memory keeps one size per URL, disk files are
        // named by the MD5 of the URL, and LIFO order serves the newest request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                // A plain loadImage (the launch advert's pre-load) lands in the disk cache too.
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build())
                .build();
        ImageLoader.getInstance().init(config);
    }

    /** Shows a plain placeholder while the URL is empty or the image fails. */
    public void setEmptyShow(boolean emptyShow) {
        this.emptyShow = emptyShow;
    }

    /** Rounded corners of the given radius; a radius of 0 draws the image as a circle. */
    public void setRound(boolean round, int radius) {
        this.round = round;
        this.radius = radius;
    }

    public void setImageURL(String url) {
        loadImageByURL(url);
    }

    public void loadImageByURL(String url) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
        if (emptyShow) {
            ColorDrawable empty = new ColorDrawable(0xFFEEEEEE);
            // One light grey drawable stands in while loading, for an empty URL and on failure.
            builder.showImageForEmptyUri(empty).showImageOnFail(empty).showImageOnLoading(empty);
        }
        if (round) {
            // Any radius of 0 or below falls to the circle displayer, not only 0.
            builder.displayer(radius > 0 ? new RoundedBitmapDisplayer(radius) : new CircleBitmapDisplayer());
        }
        // Options are built on every call, and memory and disk caching are on for every image.
        ImageLoader.getInstance().displayImage(url, this, builder.build());
    }
}
