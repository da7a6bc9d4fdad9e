/*
 * Shows a promotional image in a centred, full-width dialog and reveals the close button only
 * after the image has loaded. The image address is built from the popup bean, and tapping the
 * image runs the bean's action, records a click statistic and closes the dialog. Tapping close
 * records a close statistic and closes the dialog. The type value chooses the statistic title: 0
 * is the home-page popup, 1 and 2 are the two purchase-complete popups, and any other value is
 * treated like 0. Both constructors build the same view, and the two-argument form leaves type at
 * its default of 0.
 */
package com.zaldedor.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zaldedor.app.R;
import com.zaldedor.app.bean.ActivityPopupDetail;
import com.zaldedor.app.extra.ActionTools;
import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.utils.UMengStatisticsUtils;
import com.zaldedor.app.view.RoundAngleImageView;

import java.util.HashMap;

public class PromotionsDialog extends DialogUtils.XDialog implements View.OnClickListener{
    private final RoundAngleImageView ivpromotion;
    /**
     * RGB_565 stores two bytes per pixel with no alpha channel, which halves memory compared with
     * ARGB_8888. The image is cached both on disk and in memory, so showing it again does not
     * download it again.
     */
    private DisplayImageOptions options=new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .build();
    private Context mContext;
    private ActivityPopupDetail bean;
    private int type;

    /** The address of the popup's image (SplashActivity pre-loads it into the cache). */
    public static String imageUrl(ActivityPopupDetail bean) {
        // The bean's image value is appended after a fixed prefix, and the whole address is then
        // passed through withApiHost. Being static, it can build the address without a dialog
        // instance.
        return MyRetrofitCreateHelper.withApiHost("http://promo-assets.example/" + bean.image);
    }

    /**
     * The type field is not set here, so clicks report as the home-page popup.
     */
    public PromotionsDialog(Context context,ActivityPopupDetail  bean) {
        super(context);
        this.bean=bean;
        this.mContext=context;
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_promotion);
        // iv_close is declared further down the class but is assigned here, before the load
        // callback below can use it.
        iv_close=(ImageView) findViewById(R.id.iv_close);
        ivpromotion=(RoundAngleImageView) findViewById(R.id.iv_promotions);
        // Loading is asynchronous. The dialog can be shown before the image arrives, and until
        // then the close button keeps whatever visibility the layout gives it.
        ImageLoader.getInstance().displayImage(imageUrl(this.bean),
                ivpromotion, options,
                new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // The close button is shown only after a successful load. After a failure or
                // cancellation it stays as the layout set it.
                iv_close.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        ivpromotion.setOnClickListener(this);
        iv_close.setOnClickListener(this);

    }
    /**
     * Identical setup to the constructor above, except that type is stored for the click
     * statistics.
     */
    public PromotionsDialog(Context context,ActivityPopupDetail  bean,int type) {
        super(context);
        this.bean=bean;
        this.mContext=context;
        this.type=type;
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_promotion);
        iv_close=(ImageView) findViewById(R.id.iv_close);
        ivpromotion=(RoundAngleImageView) findViewById(R.id.iv_promotions);
        ImageLoader.getInstance().displayImage(imageUrl(this.bean),
                ivpromotion, options,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        iv_close.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
        ivpromotion.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    private ImageView iv_close;

    /** (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_promotions:
                // The bean's action runs first, then the statistic is sent, then the dialog
                // closes.
                ActionTools.toAction(bean.action, bean.ext).doAction();
                HashMap<String,String> map=new HashMap<String,String>();
                // For example, type 2 reports the fixed-term purchase-complete title. A value such
                // as 5 reaches the default branch and reports the home-page title, like 0.
                switch (type) {
                    case 0:
                        map.put("title","进入首页弹窗");
                        break;
                    case 1:
                        map.put("title","活期购买完成弹窗");
                        break;
                    case 2:
                        map.put("title","定期购买完成弹窗");
                        break;
                    default:
                        map.put("title","进入首页弹窗");
                        break;
                }
                UMengStatisticsUtils.homePopClickStatistics(mContext, map);
                dismiss();
                break;
            case R.id.iv_close:
                HashMap<String,String> map1=new HashMap<String,String>();
                // Same type-to-title mapping as the image branch, but using the close titles.
                switch (type) {
                    case 0:
                        map1.put("title","关闭首页弹窗");
                        break;
                    case 1:
                        map1.put("title","关闭活期购买完成弹窗");
                        break;
                    case 2:
                        map1.put("title","关闭定期购买完成弹窗");
                        break;
                    default:
                        map1.put("title","关闭首页弹窗");
                        break;
                }
                UMengStatisticsUtils.homePopCloseClickStatistics(mContext, map1);
                dismiss();
                break;
        }

    }

}
