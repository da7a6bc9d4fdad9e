/*
 * Provides a shared base for the app's screens: it stacks each screen's content under an optional
 * title bar, offers setters for that bar's title, side buttons and colours, and wraps fragment
 * add, replace and remove transactions. Intent extras and fragment arguments both pass through
 * initData, which sets the lock flag that makes a back press ask for a second press before the
 * application exits. A stored unlock code makes screen-on events route to Skip.toSudoku, either at
 * once or deferred to onResume when the app is not in front. Reflection helpers can look up the
 * fragment manager's noteStateNotSaved method and cache it for later calls.
 */
package com.zaldedor.app;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldedor.app.constant.IConstant;
import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.ui.MainActivity;
import com.zaldedor.app.utils.BasicUtil;
import com.zaldedor.app.utils.SharedPreferencesUtil;
import com.zaldedor.app.utils.UIUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import android.support.annotation.NonNull;

/**
 * 基础窗口
 */
public class BaseActivity extends FragmentActivity implements IConstant {

    // 屏幕宽度
    private static final int SCREEN_WIDTH = UIUtils.screenWidth(MaomaoApplication.getApp());

    /**
     * A quarter of the screen width, computed once when the class loads from the application
     * object; for example a 1080-pixel screen gives 270.
     */
    private static final int WIDTH = SCREEN_WIDTH / 4;

    // 无头部
    protected static int NO_HEAD_ID = 1;

    // 头部，默认视图
    protected static int DEFAULT_HEAD_ID = 0;

    public int actionBarHeight;
    public int statusBarHeight;

    protected TextView vTitle;
    protected TextView vSubTitle;
    protected View vRight;
    protected TextView vRightText;
    protected ImageView vRightImage;
    protected ImageView vLeft;

    protected BaseActivity mContext;

    protected FragmentManager mFragmentManager;

    /**
     * Fragment manager read by reflection from the mFragments field; kept with
     * noteStateNotSavedMethod so the lookup is repeated only until both are found.
     */
    private Object fragmentMgr;

    private Method noteStateNotSavedMethod;

    private View mCustomActionBar;
    private View action_bar_line;

    private LayoutInflater mInflater;

    /**
     * Time in milliseconds of the last back press that showed the exit prompt; zero means no
     * earlier press, so the first press always prompts.
     */
    private long touchTime = 0;

    protected boolean isScreenOn = true;

    private SharedPreferencesUtil SPU = SharedPreferencesUtil.getInstance();

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {

        // Extras are parsed before super.onCreate, so onInitData overrides run while mContext,
        // mInflater and mFragmentManager are still null and no views exist.
        initData(getIntent().getExtras());
        super.onCreate(savedInstanceState);
        mContext = this;
        mInflater = LayoutInflater.from(mContext);
        initActionBar();
        // Must be set before any addFragment or replaceFragment call, since getFragmentTransaction
        // uses it directly.
        mFragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance reparses the new extras, so an intent without IS_LOCK resets the lock
        // to false.
        initData(intent.getExtras());
    }

    /**
     * Returns null for NO_HEAD_ID. DEFAULT_HEAD_ID inflates the standard bar and binds the view
     * fields that the setters below check for null; any other value is inflated as a layout
     * resource id and leaves those fields as they were.
     */
    private View addHeadView(int headViewID) {
        View headView = null;
        if (DEFAULT_HEAD_ID == headViewID) {
            headView = mInflater.inflate(R.layout.actionbar_title_main, null);
            mCustomActionBar = headView.findViewById(R.id.custom_action_bar);
            action_bar_line = headView.findViewById(R.id.action_bar_line);
            vTitle = (TextView) headView.findViewById(R.id.bar_title);
            vSubTitle = (TextView) headView.findViewById(R.id.bar_sub_title);
            vRight = headView.findViewById(R.id.bar_right_layout);
            vRightText = (TextView) headView.findViewById(R.id.bar_right);
            vRightImage = (ImageView) headView.findViewById(R.id.bar_right_img);
            vLeft = (ImageView) headView.findViewById(R.id.bar_left);
            // The left arrow defaults to back navigation; setLeftViewStatus can replace this
            // listener.
            vLeft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else if (NO_HEAD_ID == headViewID) {
        } else {
            headView = mInflater.inflate(headViewID, null);
        }
        return headView;
    }

    // 是否有标题栏，默认返回有标题栏
    public boolean hasActionBar() {
        return true;
    }

    private LinearLayout layout;

    // id为0时使用默认标题栏，为1时没有标题栏，其他值作为标题栏布局id
    protected void setContentView(View view, int headViewID) {
        // Each call builds a fresh vertical container and replaces the whole window content with
        // it.
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        View headView = addHeadView(headViewID);
        if (headView != null) {
            // The header gets a fixed height of 50 dp; it was inflated without a parent, so its
            // own root layout params are not used.
            layout.addView(headView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dipToPx(mContext, 50)));
        }
        // The content fills the space left below the header.
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
    }

    /**
     * Same stacking as the id variant, but the caller supplies the header, which keeps its natural
     * height and binds none of the title-bar fields.
     */
    protected void setContentView(View view, View headView) {
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (headView != null) {
            // Full width, with the height wrapping the given header.
            layout.addView(headView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
    }
    
    protected void setContentView(int view, int headViewID) {
        // The content is inflated without a parent, so its root layout params give way to the
        // match-parent params set when it is added.
        setContentView(mInflater.inflate(view, null), headViewID);
    }

    /**
     * A null bundle is treated as empty, so a missing extra or argument yields isLock false;
     * onInitData then runs on every call, including from each fragment add or replace.
     */
    private void initData(Bundle state) {
        if (state == null) {
            state = new Bundle();
        }
        isLock = state.getBoolean("IS_LOCK", false);
        onInitData();
    }

    protected void onInitData() {
    }

    // 主页面或者其他是否可以用返回键直接退出
    public boolean isLock;

    protected void setLock(boolean isLock) {
        this.isLock = isLock;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Translucent status is requested only on KitKat or later, where FLAG_TRANSLUCENT_STATUS
     * exists.
     */
    private void initSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
    }

    protected void onLeftFling() {

    }

    protected void onRightFling() {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is set or cleared; the window's other flags are
            // kept, and setAttributes applies the change.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean state;
        // Only the home (up) item is consumed, mapped to the same back handling; other items
        // return false so further handlers can take them.
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            state = true;
            break;
        default:
            state = false;
            break;
        }
        return state;
    }

    private void initActionBar() {

    }

    // 是否需要隐藏actionBar
    public boolean needHideActionBar() {
        return false;
    }

    boolean haveMain() {
        return isActivityExists(MainActivity.class);
    }

    /**
     * If the class does not resolve to a component, this returns false without querying tasks.
     * Otherwise it scans up to 100 running tasks and compares only each task's base activity, so
     * an activity sitting above the root of a task does not count.
     */
    boolean isActivityExists(Class<?> cls) {
        boolean isExist = false;
        Intent intent = new Intent(this, cls);
        ComponentName cn = intent.resolveActivity(getPackageManager());
        if (cn != null) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runninglist = am.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo task : runninglist) {
                if (task.baseActivity.equals(cn)) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    protected void onScreenOn() {
        // A non-empty stored SUDOKO_PWD means the unlock screen is needed; when the app is not in
        // front, isOpenSudo defers it to the next onResume.
        if (!TextUtils.isEmpty((String) SharedPreferencesUtil.getInstance().get("SUDOKO_PWD", ""))) {
            if (UIUtils.isRunningForeground(this))
                Skip.toSudoku(mContext, 4);
            else
                isOpenSudo = true;
        }
    }

    protected void onScreenOff() {
    }

    @Override
    public void onBackPressed() {
        // With the lock set, presses at 10000 and 11500 ms work like this: the first prompts
        // because 10000 - 0 >= 2000 and records 10000; the second comes 1500 ms later, so ADOPEN
        // is stored and the application exits. A press at 12500 instead would prompt again.
        if (isLock) {
            long eventTime = System.currentTimeMillis();
            if (eventTime - touchTime >= 2000) {
                UIUtils.show("再按一次退出应用");
                touchTime = eventTime;
            } else {
                SPU.put("ADOPEN", true);
                MaomaoApplication.exit();
            }
        } else {
            // Unlocked screens first clear the fragment manager's saved-state mark through
            // onStateNotSaved, then take the default back handling.
            onStateNotSaved();
            super.onBackPressed();
        }
    }

    /**
     * This setter and the ones below do nothing unless the default header was inflated, since the
     * view fields they use stay null otherwise.
     */
    public void setTitle(String title) {
        if (vTitle != null) {
            vTitle.setText(title);
        }
    }

    public void setSubTitle(String title) {
        if (vSubTitle != null) {
            vSubTitle.setText(title);
            // The subtitle becomes visible on first use; no method here hides it again.
            vSubTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftVisibility(boolean show) {
        if (vLeft != null) {
            if (show)
                vLeft.setVisibility(View.VISIBLE);
            else
                vLeft.setVisibility(View.GONE);
        }
    }

    public void setRightVisibility(boolean show) {
        if (vRight != null) {
            if (show)
                vRight.setVisibility(View.VISIBLE);
            else
                vRight.setVisibility(View.GONE);
        }
    }

    public void showDialog() {
        showDialog("加载中...");
    }

    public void showDialog(String msg) {
        dismissDialog();
        DialogUtils.showLoadingDialog(this, msg, false);
    }

    public void dismissDialog() {
        DialogUtils.dismiss();
    }

    public void setRightViewStatus(String title, final View.OnClickListener listener) {
        setRightViewStatus(title, 0, listener);
    }

    public void setRightViewStatus(int resourceId, final View.OnClickListener listener) {
        setRightViewStatus("", resourceId, listener);
    }

    /**
     * A positive resourceId wins: the image is shown with the listener and the text hidden.
     * Otherwise a non-empty title is shown as text. With id 0 and an empty title nothing changes,
     * so the right area keeps its earlier state. vRightImage is used whenever vRightText is set,
     * as both come from the default header.
     */
    public void setRightViewStatus(String title, int resourceId, final View.OnClickListener listener) {
        if (vRightText != null) {
            if (resourceId > 0) {
                vRightText.setVisibility(View.GONE);
                vRightImage.setVisibility(View.VISIBLE);
                vRightImage.setImageResource(resourceId);
                vRightImage.setOnClickListener(listener);
                setRightVisibility(true);
            } else if (!TextUtils.isEmpty(title)) {
                vRightText.setVisibility(View.VISIBLE);
                vRightImage.setVisibility(View.GONE);
                vRightText.setText(title);
                vRightText.setOnClickListener(listener);
                setRightVisibility(true);
            }
        }
    }

    public void setLeftViewStatus(int drawableID, View.OnClickListener listener) {
        if (vLeft != null) {
            // A zero or negative drawable id hides the left button instead of showing it.
            if (drawableID > 0) {
                vLeft.setVisibility(View.VISIBLE);
                vLeft.setImageResource(drawableID);
                vLeft.setOnClickListener(listener);
            } else {
                vLeft.setVisibility(View.GONE);
            }
        }
    }

    public void setRightEnable(boolean enable) {
        // Only the text button is enabled or disabled; an image set through setRightViewStatus is
        // left as it is.
        if (vRightText != null) {
            vRightText.setEnabled(enable);
        }
    }

    public void setTopBackGround(int color) {
        if (mCustomActionBar != null) {
            // color is a colour resource id, resolved through getResources, not a raw ARGB value.
            mCustomActionBar.setBackgroundColor(mContext.getResources().getColor(color));
        }
    }

    public void setTopLineGone(boolean gone) {
        if (action_bar_line != null) {
            if (gone) {
                action_bar_line.setVisibility(View.GONE);
            } else {
                action_bar_line.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setCustomTitleColor(int color) {
        if (vTitle != null) {
            vTitle.setTextColor(mContext.getResources().getColor(color));
        }
    }

    /**
     * Hides the right button, tags the fragment with an empty tag and reruns initData with its
     * arguments, so isLock follows the fragment's IS_LOCK argument. If the plain commit throws, a
     * new transaction with the same steps is built and committed allowing state loss.
     */
    protected BaseFragment addFragment(int layoutID, BaseFragment fragment, boolean anim) {
        setRightVisibility(false);
        fragment.setTAG("");// 设置标示
        initData(fragment.getArguments());
        try {
            getFragmentTransaction(anim).add(layoutID, fragment, fragment.getTAG()).addToBackStack(fragment.getTAG()).commit();
        } catch (Exception e) {
            BasicUtil.printStackTraceInDebug(e);
            getFragmentTransaction(anim).add(layoutID, fragment, fragment.getTAG()).addToBackStack(fragment.getTAG()).commitAllowingStateLoss();
        }
        return fragment;
    }

    protected BaseFragment addFragmentWithoutAddToBackStack(int layoutID, String tag, BaseFragment fragment, boolean anim) {
        setRightVisibility(false);
        // A non-empty tag is joined with the class's simple name, so "home" and HomeFragment give
        // "homeHomeFragment"; an empty or null tag gives "". With no back stack entry, a back
        // press does not pop this fragment.
        fragment.setTAG(TextUtils.isEmpty(tag) ? "" : tag + fragment.getClass().getSimpleName());// 设置标示
        initData(fragment.getArguments());
        try {
            getFragmentTransaction(anim).add(layoutID, fragment, fragment.getTAG()).commit();
        } catch (Exception e) {
            BasicUtil.printStackTraceInDebug(e);
            getFragmentTransaction(anim).add(layoutID, fragment, fragment.getTAG()).commitAllowingStateLoss();
        }
        return fragment;
    }

    public BaseFragment removeFragment(BaseFragment fragment) {
        try {
            // Any exception is swallowed and the same fragment is returned, so callers cannot tell
            // whether the removal was queued.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        } catch (Exception e) {
        }
        return fragment;
    }

    public BaseFragment replaceFragment(int layoutID, BaseFragment fragment) {
        fragment.setTAG(""); // 设置标示
        initData(fragment.getArguments());
        // Always commits allowing state loss, without animation and without a back stack entry.
        getFragmentTransaction(false).replace(layoutID, fragment, fragment.getTAG()).commitAllowingStateLoss();
        return fragment;
    }

    public FragmentTransaction getFragmentTransaction(boolean anim) {
        final FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // The same slide-in is used for enter and pop-enter and the same slide-out for exit and
        // pop-exit.
        if (anim)
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_right, R.anim.slide_in_from_right,
                    R.anim.slide_out_to_right);
        return fragmentTransaction;
    }

    private boolean isOpenSudo;

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the unlock screen deferred by onScreenOn once the app is in front again; the flag
        // is cleared first so it opens only once per deferral.
        if (UIUtils.isRunningForeground(this) && isOpenSudo) {
            isOpenSudo = false;
            // 解锁页面
            Skip.toSudoku(mContext, 4);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults, so settings such as the user's font
        // scale are not applied; this also runs for the getColor lookups in the setters above.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Simple class names that end the superclass walk in invokeFragmentManagerNoteStateNotSaved.
     */
    private String[] activityClassName = { "Activity", "FragmentActivity" };

    /**
     * Returns at once below Honeycomb, and calls the cached method directly after a successful
     * lookup. Otherwise it climbs superclasses to the first one named Activity or
     * FragmentActivity, reads that class's mFragments field and searches the manager's class
     * hierarchy for noteStateNotSaved. Every exception is swallowed, including the one thrown if
     * the walk runs past the top of the hierarchy.
     */
    private void invokeFragmentManagerNoteStateNotSaved() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        try {
            if (noteStateNotSavedMethod != null && fragmentMgr != null) {
                noteStateNotSavedMethod.invoke(fragmentMgr);
                return;
            }
            Class cls = getClass();
            do {
                cls = cls.getSuperclass();
                if (activityClassName[0].equals(cls.getSimpleName())) {
                    break;
                }
                if (activityClassName[1].equals(cls.getSimpleName())) {
                    break;
                }

            } while (true);
            Field fragmentMgrField = prepareField(cls, "mFragments");
            if (fragmentMgrField != null) {
                fragmentMgr = fragmentMgrField.get(this);
                noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr, "noteStateNotSaved", new Class[0]);
                if (noteStateNotSavedMethod != null) {
                    noteStateNotSavedMethod.invoke(fragmentMgr);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * getDeclaredField searches only cls itself, not its superclasses, so the field must be
     * declared on the class passed in; a null class raises NoSuchFieldException instead.
     */
    private Field prepareField(Class<?> cls, String fieldName) throws NoSuchFieldException {
        if (cls == null) {
            throw new NoSuchFieldException();
        }

        try {
            Field mFragmentsField = cls.getDeclaredField(fieldName);
            mFragmentsField.setAccessible(true);
            return mFragmentsField;
        } finally {
            cls.getSuperclass();
        }
    }

    /**
     * Walks from the object's runtime class up to, but not including, Object and returns the first
     * declared match of any visibility, or null when no class in that chain declares it.
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                return method;
            } catch (Exception e) {
                //这里甚么都不要做！并且这里的异常必须这样写，不能抛出去。 如果这里的异常打印或者往外抛，则就不会执行clazz = clazz.getSuperclass(),最后就不会进入到父类中了
            }
        }

        return null;
    }
}
