/*
 * Full-screen pager for a list of image URLs passed in the launching intent, which opens at the
 * one matching curImageUrl and can save the visible image to storage. Each page's Glide load
 * records its outcome in initialedPositions. Page selection and the load callbacks both read that
 * array together with curPosition to decide whether the single shared centerIv shows a spinning
 * loader, an error image or nothing. setPrimaryItem keeps curPage pointing at the visible view,
 * which the save button reads once storage permissions are granted. Tapping an image or the cross
 * closes the activity with an exit animation.
 */
package com.zaldedor.app.revision.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.zaldedor.app.R;
import com.zaldedor.app.utils.FileUtils;
import com.zaldedor.app.utils.UIUtils;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.Glide;
import io.reactivex.functions.Consumer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Serves as the click listener for the save and cross icons; image taps use their own listener.
 */
public class PhotoBrowserActivity extends Activity implements View.OnClickListener {
    private TextView photoOrderTv;
    private ImageView saveIv;                       // 保存图片
    private ImageView centerIv;                     // 图片加载未成功前要显示的控件
    private ImageView crossIv;                      // X图片
    private ViewPager mPager;

    /**
     * Set from setPrimaryItem; it is null when the primary page had an empty URL.
     */
    private View curPage;                           // 当前显示的页
    private String curImageUrl = "";                // 点击的图片urL
    /**
     * Replaced by the intent extra in onCreate; its length fixes the page count and the size of
     * initialedPositions.
     */
    private String[] imageUrls = new String[0];     // 存放等待显示的imageUrl
    /**
     * Built on first use and then reused; releaseResource cancels it but never nulls it.
     */
    private ObjectAnimator objectAnimator;          // 等待各图片初始化时显示的loading
    /**
     * Glide callbacks compare their page against this, so only the visible page's result changes
     * the shared centerIv indicator.
     */
    private int curPosition = -1;                   // viewPager当前显示页的下标 pagerCurrentItem
    /**
     * Rule: entry i equals i once page i's image has loaded, -2 once its load has failed, and -1
     * otherwise, meaning not loaded yet or page destroyed.
     */
    private int[] initialedPositions = null;        // 存放已初始化完成的position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo_browser);
        // Both extras are read once; the array's order is the page order.
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        curImageUrl = getIntent().getStringExtra("curImageUrl");

        // A new int array starts at zero, which would already mark page 0 as loaded (entry 0
        // equals index 0), so every entry is reset to -1 first.
        initialedPositions = new int[imageUrls.length];
        initInitialedPositions();


        photoOrderTv = (TextView) findViewById(R.id.photoOrderTv);
        saveIv = (ImageView) findViewById(R.id.saveIv);
        saveIv.setOnClickListener(this);
        centerIv = (ImageView) findViewById(R.id.centerIv);
        crossIv = (ImageView) findViewById(R.id.crossIv);
        crossIv.setOnClickListener(this);
        mPager = (ViewPager) findViewById(R.id.pager);
        // 15 density-independent pixels between pages; at density 2.0 this is 30 px.
        mPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                PhotoView photoView = null;
                // A null or empty URL creates no view and returns null as the page object, so
                // nothing is added and its entry stays -1; selecting that page shows the spinner.
                if(imageUrls[position] != null && !"".equals(imageUrls[position])) {
                    photoView = new PhotoView(PhotoBrowserActivity.this);
                    photoView.enable();

                    // Tapping the image itself closes the browser, the same as the cross icon.
                    photoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Integer.MIN_VALUE for both sizes is Glide's original-size marker, so the
                    // full-resolution image is requested rather than one sized to the view.
                    Glide.with(PhotoBrowserActivity.this).load(imageUrls[position])
                            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .centerCrop()
                            .dontAnimate()
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model,
                                                           Target<GlideDrawable> target,
                                                           boolean isFirstResource) {
                                    // position 要加一个限定条件，即显示这个图片时
                                    // 才能hide loading
                                    initialedPositions[position] = -2;
                                    // Failures of off-screen neighbours are only recorded;
                                    // onPageSelected shows the error once that page becomes
                                    // current.
                                    if (position == curPosition){
                                        hideLoadingAnimation();
                                        showErrorLoading();
                                    }
                                    // Returning false lets Glide carry on with its default failure
                                    // handling.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model,
                                                               Target<GlideDrawable> target,
                                                               boolean isFromMemoryCache,
                                                               boolean isFirstResource) {
                                    // The page is marked loaded before the visibility check, so a
                                    // later swipe to it hides the loader at once.
                                    occupyOnePosition(position);

                                    // 仅当ViewPager正在显示的页为资源加载完成时隐藏“progressBar”
                                    if (position == curPosition){
                                        hideLoadingAnimation();
                                    }
                                    // Returning false lets Glide set the drawable on photoView as
                                    // usual.
                                    return false;
                                }
                            }).into(photoView);
                    container.addView(photoView);
                }
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Resetting to -1 means a page recreated later, including one that had failed,
                // shows the spinner again when selected until its new load reports.
                releaseOnePosition(position);
                container.removeView((View)object);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // Receives the visible page's object, so savePhotoToLocal saves whatever view this
                // holds.
                curPage = (View) object;
            }
        });


        // Example: URLs [a, b, c] with curImageUrl b give 1 and the counter reads 2/3; an
        // unmatched or missing curImageUrl falls back to page 0.
        int clickedPosition = returnClickedPosition();
        curPosition = clickedPosition == -1 ? 0 : clickedPosition;
        mPager.setCurrentItem(curPosition);

        // The pager's tag mirrors curPosition and is updated again in onPageSelected.
        mPager.setTag(curPosition);

        // Shows the loader unless the starting page has already reported success.
        if(initialedPositions[curPosition] != curPosition) {
            showLoadingAnimation();
        }

        photoOrderTv.setText((curPosition + 1) + "/" + imageUrls.length);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Sets the shared indicator from the new page's recorded state: -2 shows the error
                // image, -1 (any value other than the page's own index) starts the spinner, and a
                // match hides it.
                if (initialedPositions[position] == -2) {
                    showErrorLoading();
                } else if(initialedPositions[position] != position) {
                    showLoadingAnimation();
                } else {
                    hideLoadingAnimation();
                }

                // Updated only after the indicator decision; later Glide callbacks compare against
                // this value.
                curPosition = position;
                photoOrderTv.setText((position + 1) + "/" + imageUrls.length);
                mPager.setTag(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private int returnClickedPosition(){
        // Linear search returning the first index whose URL equals curImageUrl, or -1 when either
        // input is null or nothing matches.
        if (null != imageUrls && null != curImageUrl) {
            for (int i = 0; i < imageUrls.length; ++i) {
                if (curImageUrl.equals(imageUrls[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.crossIv:
                finish();
                break;
            case R.id.saveIv:
                // Both storage permissions are asked for together; RxPermissions emits a single
                // true only when all of them are granted.
                new RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted){
                                    savePhotoToLocal();
                                } else {
                                    UIUtils.showCustom("未获取内存卡权限，无法保存图片");
                                }
                            }
                        });
                break;
        }
    }


    private void showLoadingAnimation(){
        centerIv.setVisibility(View.VISIBLE);
        // The loading image is set again because showErrorLoading may have left the error drawable
        // in place.
        centerIv.setImageResource(R.drawable.loading);
        final int time = 2000;
        if (null == objectAnimator) {
            // One full turn every 2000 ms, repeated until cancelled.
            objectAnimator = ObjectAnimator.ofFloat(centerIv, "rotation", 0, 360);
            objectAnimator.setDuration(time);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // On API 18 and up, auto-cancel stops this animator when another ObjectAnimator starts
            // on the same target and property.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                objectAnimator.setAutoCancel(true);
        }
        objectAnimator.start();
    }

    private void hideLoadingAnimation(){
        // The rotation is cancelled before hiding, so the endless animator does not keep running
        // on a gone view.
        releaseResource();
        centerIv.setVisibility(View.GONE);
    }

    private void showErrorLoading(){
        centerIv.setVisibility(View.VISIBLE);
        // The spinner stops and the error drawable replaces it; the view stays visible.
        releaseResource();
        centerIv.setImageResource(R.drawable.load_error);
    }

    private void releaseResource(){
        // 释放objectAnimator
        if(null != objectAnimator) objectAnimator.cancel();
        // Also cancels any view Animation attached to centerIv, which is separate from the
        // property animator.
        if(null != centerIv.getAnimation()){
            centerIv.getAnimation().cancel();
        }
    }

    private void occupyOnePosition(int position){
        initialedPositions[position] = position;
    }

    private void releaseOnePosition(int position){
        initialedPositions[position] = -1;
    }

    private void initInitialedPositions(){
        for (int i = 0; i < initialedPositions.length; i++) {
            initialedPositions[i] = -1;
        }
    }

    private void savePhotoToLocal(){
        // The local variable shadows the field. The view is cast to PhotoView and its drawable to
        // Glide's bitmap wrapper, and each null check ends the save silently.
        PhotoView curPage = (PhotoView) this.curPage;
        if (null != curPage) {
            GlideBitmapDrawable drawable = (GlideBitmapDrawable) curPage.getDrawable();
            if (null != drawable){
                Bitmap bitmap = drawable.getBitmap();
                if (null != bitmap){
                    FileUtils.savePhoto(this, bitmap, new FileUtils.SaveResultCallback() {
                        @Override
                        public void onSavedSuccess() {
                            // Results are posted to the UI thread so the toast shows on the main
                            // thread, whichever thread FileUtils reports from.
                            PhotoBrowserActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UIUtils.showCustom("保存成功");
                                }
                            });
                        }

                        @Override
                        public void onSavedFailed() {
                            PhotoBrowserActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UIUtils.showCustom("保存失败");
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the loader animations, drops the page reference and strips the pager's views.
        releaseResource();
        curPage = null;
        if (null != mPager) {
            mPager.removeAllViews();
            mPager = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, whether from the image tap or the cross icon, closes with dialog_exit and
        // no entering animation for the screen underneath.
        PhotoBrowserActivity.this.overridePendingTransition(0, R.anim.dialog_exit);
    }
}
