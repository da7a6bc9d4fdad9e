/*
 * Serves as the app-wide process singleton: onCreate stores the instance, sets up app info, the
 * first-run flag, image loading, the parser, the user session and screen-state tracking, then
 * starts a background initialization service. A static, ordered list of live activities is the
 * shared state here: register and unRegister maintain it, getActivityTop and getActivityByName
 * read it, and the screen listener uses the top entry to forward on/off events. The parser's
 * deserializer turns server text into typed objects, decrypting DES payloads first. exit finishes
 * every tracked activity and ends the process.
 */
package com.zaldedor.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.luki.x.XParser;
import com.umeng.analytics.MobclickAgent;
import com.zaldedor.app.bean.FragmentPopupDetail;
import com.zaldedor.app.constant.AppInfo;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.net.task.ExecResult;
import com.zaldedor.app.utils.DES;
import com.zaldedor.app.utils.SharedPreferencesUtil;
import com.zaldedor.app.view.XImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ParserConfig;
import unnamed.Deserializer;
import unnamed.BaseApplication;

public class MaomaoApplication extends BaseApplication {
    private static final String TAG = "maomao";
    private static final String DES_KEY = "YOUR_DES_KEY";
    private static MaomaoApplication sInstance;
    private static final ArrayList<Activity> activityLists = new ArrayList<Activity>();
    private static final Gson gson = new GsonBuilder().create();
    public static FragmentPopupDetail fp = new FragmentPopupDetail();

    /**
     * Throws until onCreate has run, so static helpers such as exit must not be called before the
     * application is created.
     */
    public static MaomaoApplication getApp() {
        if (sInstance == null) {
            throw new IllegalStateException("application not instantiate yet!!!");
        }

        return sInstance;
    }

    private ScreenObserver screenObserver;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the init calls below, so any of them that call getApp see this instance
        // instead of throwing.
        sInstance = this;

        AppInfo.init(this);
        storeFirstRunState();

        XImageView.initImageLoader(this);

        initDBHelper();

        UserSession.init();
        //屏幕状态监听
        initScreenObserver();

        InitializeService.start(this);
    }

    private void storeFirstRunState() {
        SharedPreferencesUtil.init(this);
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();

        // A missing key reads as true, so the flag is written as true unless something has already
        // stored false.
        if (sp.get("IS_FIRST_START", true)) {
            sp.put("IS_FIRST_START", true);
        }

    }

    private void initScreenObserver() {
        screenObserver = new ScreenObserver(this);
        screenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
            @Override
            public void onScreenStateChange(boolean isScreenOn) {
                // Only the most recently registered activity is told, and only if it is a
                // BaseActivity; the flag is set before the callback so the callback can read it.
                Activity activity = getActivityTop();
                if (activity instanceof BaseActivity) {
                    BaseActivity act = (BaseActivity) activity;
                    act.isScreenOn = isScreenOn;
                    if (isScreenOn) {
                        act.onScreenOn();
                    } else {
                        act.onScreenOff();
                    }
                }
            }

        });
    }

    private void initDBHelper() {
        ParserConfig.Builder b = new ParserConfig.Builder(getApplicationContext());
        // The static debug flag is set before setup, which takes effect immediately; the logging
        // flag goes to the built config.
        ParserConfig.debug = false;
        b.setup();

        ParserConfig config = b.setLogEnabled(true).setDeserializer(new Deserializer() {
            @Override
            public Object from(String param, Type loadType) throws Exception {
                // the fallback parse uses the decrypted text when decryption already succeeded
                String result = param;
                try {
                    // Non-JSON text is taken to be a whole encrypted body. For example
                    // {"resText":"abc","isEnc":"N"} parses "abc", while an object without resText
                    // is parsed as it stands.
                    if (!TextUtils.isEmpty(result) && !result.startsWith("{")) {
                        result = DES.decrypt(result, DES_KEY);

                        Log.d(TAG, "unencrypt result is ---------->" + result);
                    } else {
                        JSONObject json = new JSONObject(result);
                        if (json.has("resText")) {
                            String resText = json.getString("resText");
                            // If isEnc is missing, getString throws, and the catch below retries
                            // the undecrypted text as ExecResult<String>.
                            if ("Y".equals(json.getString("isEnc"))) {
                                result = DES.decrypt(resText, DES_KEY);
                                Log.d(TAG, "decrypt result is --------->" + result);
                                return gson.fromJson(result, loadType);
                            } else {
                                return gson.fromJson(resText, loadType);
                            }
                        }
                    }

                    return gson.fromJson(result, loadType);
                } catch (Exception e) {
                    try {
                        return gson.fromJson(result, new TypeToken<ExecResult<String>>() {
                        }.getType());
                    } catch (Exception f) {
                        // The first exception is rethrown, not the fallback's, so callers see why
                        // the requested type failed.
                        throw e;
                    }
                }
            }

        }).build();

        XParser.INSTANCE.init(config);
    }

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches this process's pid against running app processes; returns null when none
        // matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return null;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.e(TAG, "onTerminate");

        screenObserver.stopScreenStateUpdate();
        activityLists.clear();

    }

    public synchronized static void register(Activity activity) {
        register(activity, true);
    }

    public synchronized static void register(Activity activity, boolean isFinishSame) {
        int size = activityLists.size();
        // Scans from the newest entry and stops at the first of the same class, so at most one
        // earlier instance is removed, and the new activity always ends up on top.
        for (int i = size - 1; i >= 0; i--) {
            Activity tempActivity = activityLists.get(i);
            if (activity.getClass().getName().equals(tempActivity.getClass().getName())) {
                activityLists.remove(tempActivity);
                // With isFinishSame false the old instance is dropped from the list but stays
                // open.
                if (isFinishSame && !tempActivity.isFinishing()) {
                    tempActivity.finish();
                }
                break;
            }
        }
        activityLists.add(activity);

    }

    public synchronized static void unRegister(Activity activity) {
        // Removal and finishing are skipped when the list is empty, so an untracked activity is
        // not finished here.
        if (activity != null && activityLists != null && activityLists.size() != 0) {
            activityLists.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static Activity getActivityByName(String shortClassName) {
        for (int i = activityLists.size() - 1; i >= 0; i--) {
            Activity activity = activityLists.get(i);
            if (!activity.isFinishing()) {
                // A substring match on the fully qualified name, so the newest open activity whose
                // name contains the text wins.
                if (activity.getClass().getName().contains(shortClassName)) {
                    return activity;
                }
            }
        }

        return null;
    }

    public static Activity getActivityTop() {
        return activityLists.isEmpty() ? null : activityLists.get(activityLists.size() - 1);
    }

    public static void exit() {
        // Notifies the analytics SDK before the process is killed below.
        MobclickAgent.onKillProcess(getApp());
        try {
            // Errors here are caught so that a failure, such as a missing observer, does not stop
            // the activities from being finished.
            getApp().screenObserver.stopScreenStateUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (activityLists != null && activityLists.size() != 0) {
            for (Activity activity : activityLists) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        // Ends the process right after the finish calls, without waiting for the activities'
        // lifecycle callbacks.
        System.exit(0);
    }

}
