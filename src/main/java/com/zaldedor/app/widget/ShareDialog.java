/*
 * Builds a bottom sheet whose four click targets all go through onClick, which dismisses the
 * dialog first. The three share targets record a statistics event, then send the title and text
 * built by getShareText to the system chooser as a plain-text ACTION_SEND. After that, the H5
 * callback, if any, is told the share ran. The setters only store values, so they must be called
 * before a target is tapped.
 */
package com.zaldedor.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.zaldedor.app.R;
import com.zaldedor.app.extra.JSConfirm;
import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.utils.UMengStatisticsUtils;

/**
 * Share sheet. Types: 1001 news (link built from the id), 1002 activity page, 1003 platform page,
 * 1004 invitation, 3 H5 rule, 6 H5 page (JS share). A target hands the title, subtitle and link to
 * the system share sheet; the H5 callback, if given, then gets finshH5Action(2).
 */
public class ShareDialog extends DialogUtils.XDialog implements View.OnClickListener {

    /**
     * Base for type 1001 links; the news id is appended as-is.
     */
    private static final String NEWS_URL = "https://news.example/information_detail.html?id=";

    private final Context mContext;
    private final int shareType;
    private final JSConfirm.H5ActionCallBack h5ActionCallBack;
    private String id;
    private String url;
    private String title;
    private String subtitle;
    /** Stored only: the text share sheet carries no image. */
    private String shareImageUrl;

    /**
     * A dialog built this way has no H5 callback to notify.
     */
    public ShareDialog(Context context, int shareType) {
        this(context, shareType, null);
    }

    public ShareDialog(Context context, int shareType, JSConfirm.H5ActionCallBack h5ActionCallBack) {
        super(context, R.style.Dialog);
        this.mContext = context;
        this.shareType = shareType;
        this.h5ActionCallBack = h5ActionCallBack;
        setContentView(R.layout.dialog_share);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Tapping outside the sheet closes it without sharing.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_moments).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stores the title for the share subject instead of setting a window title, so the dialog
     * shows no title bar text.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title == null ? null : title.toString();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens for every click, including cancel.
        dismiss();
        switch (v.getId()) {
            case R.id.share_wechat:
                UMengStatisticsUtils.shareWXClickStatistics(mContext);
                break;
            case R.id.share_moments:
                UMengStatisticsUtils.shareCircleClickStatistics(mContext);
                break;
            case R.id.share_qq:
                UMengStatisticsUtils.shareQQClickStatistics(mContext);
                break;
            // Cancel, or any other id, stops after dismissing: nothing is shared and the callback
            // is not told.
            default:
                return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // An empty or null title falls back to the app name.
        send.putExtra(Intent.EXTRA_SUBJECT, TextUtils.isEmpty(title) ? mContext.getString(R.string.app_name) : title);
        send.putExtra(Intent.EXTRA_TEXT, getShareText());
        // The chooser is titled with the tapped target's text, so each share target must be a
        // TextView.
        Intent chooser = Intent.createChooser(send, ((TextView) v).getText());
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(mContext instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(chooser);
        if (h5ActionCallBack != null) {
            // This runs as soon as the chooser opens, whether or not the user finishes sharing.
            h5ActionCallBack.finshH5Action(JSConfirm.TO_SHARE);
        }
    }

    private String getShareText() {
        // Only type 1001 builds its link from id; every other type uses url.
        String link = shareType == 1001 ? NEWS_URL + id : url;
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(subtitle)) {
            text.append(subtitle).append('\n');
        }
        if (!TextUtils.isEmpty(link)) {
            text.append(link);
        }
        // With subtitle "Hi" and no link, "Hi\n" trims to "Hi". With neither, the text is empty.
        return text.toString().trim();
    }
}
