/*
 * Constructing the dialog starts the download at once, because the DownloadHelper constructor
 * enqueues the OkHttp call. The helper streams the body into the cache folder on OkHttp's worker
 * thread, updating an MD5 digest and a percent as it goes. Each new percent goes straight to a
 * low-importance notification and is posted to the main thread for the progress bar. Once the
 * download is complete, a matching digest cancels the notification and opens the installer. Any
 * failure that is not a cancellation cancels the notification and calls onFailed. When isStart is
 * true, setOnNextClick must be called before goOn can run.
 */
package com.zaldedor.app.widget;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldedor.app.MaomaoApplication;
import com.zaldedor.app.R;
import com.zaldedor.app.extra.SignatureUtil;
import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new APK with a progress bar (and a progress notification, id R.string.app_name),
 * checks its MD5 and opens the installer. An optional update can go on in the background.
 * A failed forced update exits the app; a failed optional one goes on like the back key does.
 */
public class UpdateDialog extends DialogUtils.XDialog {

    /**
     * The progress notification's channel, created on Android O and later.
     */
    private static final String CHANNEL_ID = "update";

    /**
     * Public so callers can reach cancelDownload.
     */
    public DownloadHelper helper;
    private OnNextClick onNextClick;
    private final Activity mActivity;
    private final boolean forceUpdate;
    /**
     * Decides whether goOn forwards to onNextClick. When it is false, going on does nothing beyond
     * the dismissal.
     */
    private final boolean isStart;
    private final ProgressBar vProgress;
    private final TextView vPercent;

    public interface OnNextClick {
        void onNext();
    }

    /**
     * The returned dialog is already downloading, even before it is shown.
     */
    public static UpdateDialog getUpdateDialog(Activity activity, boolean forceUpdate, String downloadUrl, String md5,
                                               boolean isStart) {
        return new UpdateDialog(activity, forceUpdate, downloadUrl, md5, isStart);
    }

    private UpdateDialog(Activity activity, boolean forceUpdate, String downloadUrl, String md5, boolean isStart) {
        super(activity, R.style.Dialog);
        mActivity = activity;
        this.forceUpdate = forceUpdate;
        this.isStart = isStart;
        setContentView(R.layout.dialog_update);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        vProgress = (ProgressBar) findViewById(R.id.update_progress);
        vPercent = (TextView) findViewById(R.id.update_percent);
        View vBackground = findViewById(R.id.update_background);
        // A forced update hides update_background, which leaves this dialog no view that dismisses
        // it and goes on.
        if (forceUpdate) {
            vBackground.setVisibility(View.GONE);
        } else {
            vBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Only the dialog is dismissed. The download keeps running and can still open
                    // the installer or report a failure later.
                    goOn();
                }
            });
        }
        // Built after mActivity is set, because the helper reads it for the cache folder,
        // notification manager and strings.
        helper = new DownloadHelper(downloadUrl, md5);
    }

    public void setOnNextClick(OnNextClick onNextClick) {
        this.onNextClick = onNextClick;
    }

    private void goOn() {
        if (isStart) {
            onNextClick.onNext();
        }
    }

    /**
     * Reached only through the main-thread handler, so it can touch the views.
     */
    private void onProgress(int percent) {
        vProgress.setProgress(percent);
        // A value of 42 shows as "42%".
        vPercent.setText(percent + "%");
    }

    private void onFailed(String message) {
        UIUtils.show(message);
        dismiss();
        if (forceUpdate) {
            // A forced update cannot be skipped, so a failure ends the app.
            MaomaoApplication.exit();
        } else {
            goOn();
        }
    }

    private void install(File apk) {
        dismiss();
        Context context = mActivity.getApplicationContext();
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the application context starts the activity. The read grant
        // lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Streams the file to the cache folder through OkHttp, digesting it on the way; results come
     * back on the main thread.
     */
    public class DownloadHelper implements Callback {

        /**
         * The expected digest as hex, compared case-insensitively.
         */
        private final String md5;
        /**
         * A fixed name, so each download overwrites the previous file.
         */
        private final File file;
        private final Call call;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final NotificationManager notificationManager;
        private final NotificationCompat.Builder notification;

        DownloadHelper(String url, String md5) {
            this.md5 = md5;
            file = new File(mActivity.getCacheDir(), "update.apk");
            notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        mActivity.getString(R.string.update_downloading), NotificationManager.IMPORTANCE_LOW));
            }
            notification = new NotificationCompat.Builder(mActivity, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(mActivity.getString(R.string.update_downloading))
                    .setOnlyAlertOnce(true);
            // The URL goes through withApiHost before the request is built. Each dialog creates
            // its own OkHttpClient.
            call = new OkHttpClient().newCall(new Request.Builder().url(MyRetrofitCreateHelper.withApiHost(url)).build());
            call.enqueue(this);
        }

        /**
         * A cancelled call ends in onFailure or in a failed read, and fail then stays silent
         * because isCanceled is true.
         */
        public void cancelDownload() {
            call.cancel();
        }

        @Override
        public void onFailure(Call call, IOException e) {
            fail("下载失败，请稍后重试");
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                // A non-2xx status becomes an IOException, so it takes the same failure path as a
                // network error.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                // OkHttp reports -1 when the length is unknown.
                long total = body.contentLength();
                MessageDigest digest = MessageDigest.getInstance("MD5");
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        digest.update(buffer, 0, n);
                        done += n;
                        // For a total of 2,000,000 bytes, 500,000 done gives 25. With an unknown
                        // total the percent stays 0 throughout.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Progress is pushed only when the whole percent changes, so at most 101
                        // updates go out however many chunks arrive.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            progress(percent);
                        }
                    }
                } finally {
                    // The file stream is closed even if a read fails. The body's input stream is
                    // released by response.close below.
                    out.close();
                }
                if (new SignatureUtil().bytesToHexString(digest.digest()).equalsIgnoreCase(md5)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notificationManager.cancel(R.string.app_name);
                            install(file);
                        }
                    });
                } else {
                    // A file that fails the check is removed so it is never installed.
                    file.delete();
                    fail("安装包校验失败");
                }
            } catch (Exception e) {
                fail("下载失败，请稍后重试");
            } finally {
                // Closing the response releases its connection on every path.
                response.close();
            }
        }

        private void progress(final int percent) {
            // The notification is updated directly on the worker thread; only the view update is
            // posted to the main thread.
            notificationManager.notify(R.string.app_name, notification.setProgress(100, percent, false).build());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onProgress(percent);
                }
            });
        }

        /**
         * A cancelled download (back key) reports nothing.
         */
        private void fail(final String message) {
            // Both callbacks and the catch block go through here, so none of them reports after
            // cancelDownload.
            if (call.isCanceled()) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notificationManager.cancel(R.string.app_name);
                    onFailed(message);
                }
            });
        }
    }
}
