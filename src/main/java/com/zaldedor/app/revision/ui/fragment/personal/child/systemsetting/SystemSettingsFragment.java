/*
 * Shows the settings screen, with four actions: open feedback, rate the app in a market app, clear
 * the cache once storage permissions are granted, and log out after a confirmation dialog. The
 * fragment registers itself with RxBus in onInitData and unregisters in onDestroy, so its
 * @RxSubscribe handler works only between those calls. Logging out posts code 10003 on RxBus and
 * broadcasts ACTION_LOGOUT; this fragment's own handler then hides the logout entry. The cache
 * label shows the measured size at start and is reset to a zero size after a successful clear.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.systemsetting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldedor.app.BaseActionbarFragment;
import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.bean.StatisticBean;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.utils.CacheDataManager;
import com.zaldedor.app.utils.UIUtils;
import com.zaldedor.app.view.MySettingsItem;
import com.zaldedor.app.widget.MessageDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import unnamed.RxBus;
import com.tbruyelle.rxpermissions2.RxPermissions;
import unnamed.RxSubscribe;

public class SystemSettingsFragment extends BaseActionbarFragment implements View.OnClickListener {

    /**
     * Intent action of the broadcast sent on confirmed logout; it is public so receivers in other
     * classes can match it.
     */
    public static final String ACTION_LOGOUT = "com.mmjf.action.LOGOUT";

    private MySettingsItem item_clear_cache;
    private TextView tv_logout;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_system_setting, parent, false);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // Registration must happen before the logout flow can post code 10003, or rxBusLogoutEvent
        // would never run; onDestroy undoes it.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void onInitView(View rootView) {
        setTitle("系统设置");

        rootView.findViewById(R.id.item_feedback).setOnClickListener(this);
        rootView.findViewById(R.id.item_give_score).setOnClickListener(this);
        item_clear_cache = (MySettingsItem) rootView.findViewById(R.id.item_clear_cache);
        item_clear_cache.setOnClickListener(this);
        tv_logout = (TextView) rootView.findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(this);
        // The logout entry is hidden when no session is logged in, so popConfirmDialog is
        // reachable only while logged in.
        tv_logout.setVisibility(UserSession.isLogin() ? View.VISIBLE : View.GONE);

        // If reading the cache size throws, the trace is printed and the label keeps its layout
        // text, so the screen still opens.
        try {
            item_clear_cache.setContentText(CacheDataManager.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.item_feedback:
                Skip.toFeedback(mContext);
                break;

            case R.id.item_give_score:
                toAppMarket();
                break;

            case R.id.item_clear_cache:
                // Both storage permissions are requested together, and RxPermissions emits true
                // only if every one of them is granted; a single denial shows the message and
                // skips clearing.
                new RxPermissions(mActivity)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                // 申请的权限全部允许
                                if (granted) {
                                    clearCache();
                                } else {
                                    UIUtils.showCustom("未获取内存卡权限，无法清理");
                                }
                            }
                        });
                break;

            case R.id.tv_logout:
                popConfirmDialog();
                break;
        }
    }


    /**
     * Builds a market URI from this app's package name; if no installed app handles it,
     * startActivity throws and the catch shows a message instead of crashing.
     */
    private void toAppMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            UIUtils.showCustom("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }


    /**
     * Clearing runs on the IO scheduler so file deletion stays off the main thread, and the result
     * is observed on the main thread so the label can be updated. If clearAllCache throws, the
     * error consumer receives it, no message is shown and the label keeps the old size.
     */
    private void clearCache() {
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        CacheDataManager.clearAllCache(mContext);
                        e.onNext("ok");
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // The emitter only ever sends "ok", and only after clearAllCache returns
                        // normally, so this branch means the clear finished.
                        if ("ok".equals(result)) {
                            UIUtils.showCustom("清理完成");
                            // The label is set to a fixed zero value rather than measured again.
                            item_clear_cache.setContentText("0.0B");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }


    /**
     * Only the confirm button has a handler: it records a statistic event, ends the session,
     * notifies RxBus subscribers and broadcast receivers, then closes this screen and the dialog.
     */
    private void popConfirmDialog() {
        final MessageDialog dialog = new MessageDialog(mContext);
        dialog.setMessage("你确定要退出吗?");
        dialog.setButton1("取消", null);
        dialog.setButton2("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticBean.onEvent("57", "1");
                UserSession.doLogout();
                // Every subscriber registered for 10003 gets this, including rxBusLogoutEvent in
                // this fragment if it is still registered.
                RxBus.getDefault().post(10003);

                Intent intent = new Intent(ACTION_LOGOUT);
                mContext.sendBroadcast(intent);
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Called by RxBus when code 10003 is posted, which the confirm handler in popConfirmDialog
     * does after logout.
     */
    @RxSubscribe(value = 10003)
    public void rxBusLogoutEvent() {
        tv_logout.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, posts of 10003 no longer reach this fragment, so tv_logout is not touched
        // once the fragment is destroyed.
        RxBus.getDefault().unregister(this);
    }
}
