/*
 * Shows a list of BannerBean images in a ViewPager with a row of dots made from oval
 * GradientDrawables, the opaque one marking the current page. setData copies the list, rebuilds
 * every page and the dots, and restarts a Runnable that posts itself every four seconds to turn to
 * the next page, wrapping to the first. The scrolling flag remembers whether auto-turning was
 * asked for, so a detached view drops the queued Runnable and resumes on re-attach. Each page's
 * click goes through onBannerClick, which logs the title and then builds and runs an ActionTools
 * target.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldedor.app.bean.BannerBean;
import com.zaldedor.app.extra.ActionTools;
import com.zaldedor.app.utils.UMengStatisticsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Banner pager with page dots. Pages turn by themselves between startScroll and stopScroll; a tap
 * runs the banner's ActionTools target (its ext JSON, or else a web page with its url).
 */
public class BannerView extends FrameLayout {

    private static final long SCROLL_INTERVAL = 4000;

    private final ViewPager viewPager;
    private final LinearLayout dotLayout;
    /**
     * Own copy of the banners; the adapter, the dots and the Runnable all read this list.
     */
    private final List<BannerBean> data = new ArrayList<>();
    private boolean scrolling;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                // Modulo wraps the last page to the first: with 3 banners at index 2, (2 + 1) % 3
                // = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size());
            }
            // Reposts itself even with one or no banner, so the loop keeps running until
            // stopScroll or detach removes it.
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new BannerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dp(8);
        addView(dotLayout, dotParams);
    }

    public void setData(List<BannerBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Must follow the list change; getItemPosition returns POSITION_NONE, so every existing
        // page is destroyed and rebuilt.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        dotLayout.removeAllViews();
        // Dots are only made when there is more than one banner; each gets its own drawable, which
        // selectDot later casts and recolours.
        for (int i = 0; data.size() > 1 && i < data.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            dotLayout.addView(dot, params);
        }
        selectDot(0);
        startScroll();
    }

    public void startScroll() {
        // Clearing first keeps only one queued Runnable, so repeated calls never speed up the
        // turning.
        stopScroll();
        scrolling = true;
        postDelayed(scrollRunnable, SCROLL_INTERVAL);
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(scrollRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the callback is dropped; scrolling stays set so onAttachedToWindow can restart it.
        removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    private void selectDot(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            ((GradientDrawable) dotLayout.getChildAt(i).getBackground())
                    .setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
        }
    }

    private void onBannerClick(BannerBean bean) {
        HashMap<String, String> value = new HashMap<>();
        value.put("title", bean.title);
        UMengStatisticsUtils.bannerParameterStatistics(getContext(), value);
        // A nonzero action wins; otherwise is_share == 1 picks the web page with sharing and any
        // other value the plain web page.
        int defaultAction = bean.action != 0 ? bean.action
                : bean.is_share == 1 ? ActionTools.ACTION_WEB_WITH_SHARE : ActionTools.ACTION_WEB;
        ActionTools tools = ActionTools.toAction(defaultAction, bean.ext);
        // The banner's url fills in only when the target built from ext has none.
        if (TextUtils.isEmpty(tools.url)) {
            tools.url = bean.url;
        }
        tools.doAction();
    }

    private int dp(int value) {
        // Same rounding as UIUtils.dp2px: 6 at density 3 gives 18.5, cast to 18.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final BannerBean bean = data.get(position);
            XImageView imageView = new XImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setEmptyShow(true);
            imageView.setImageURL(bean.image);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBannerClick(bean);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
