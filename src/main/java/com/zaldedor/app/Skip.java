/*
 * Opens the app's screens: each method builds an Intent naming a target, most often CommonActivity
 * or ThridActivity with the fragment class to show in the "_CLASS" extra, adds that page's extras,
 * and hands it to skip, skipForResult or startActivity. Inside a CommonActivity, skip and
 * skipForResult retarget the intent to the fragment class and let the top fragment start it, so
 * the page opens in the same activity; from any other context a new activity is started. Every
 * method that opens WebPowerfulFragment checks the network first and shows a toast instead of
 * navigating when it is down. toDial opens the dialer only during service hours.
 */
package com.zaldedor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldedor.app.bean.ApplicationConfig;
import com.zaldedor.app.revision.ui.fragment.home.child.NewsInfoDetailFragment;
import com.zaldedor.app.revision.ui.fragment.home.child.SearchFragment;
import com.zaldedor.app.revision.ui.fragment.home.child.SearchResultFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.about.AboutUsFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.collection.MyCollectionFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.myactivity.MyActivitiesFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.notification.NotificationFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.notification.child.CommentsReplyFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.notification.child.SystemMessageFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.notification.child.ZanFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.platform.MyPlatformsFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.platform.PlatformPKFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.registorLogin.LoginFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.registorLogin.RegisterFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.settings.ModifyPwdFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.settings.SettingsFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.systemsetting.SystemSettingsFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.systemsetting.child.feedback.FeedbackFragment;
import com.zaldedor.app.ui.MainActivity;
import com.zaldedor.app.ui.ScreenSlideActivity;
import com.zaldedor.app.ui.SudokuUnlockActivity;
import com.zaldedor.app.ui.fragment.ManagerGesturePassword;
import com.zaldedor.app.ui.fragment.base.WebPowerfulFragment;
import com.zaldedor.app.utils.UIUtils;

import java.util.Calendar;

/**
 * <p/>
 * 本文件描述：页面跳转
 */
public class Skip {

    /**
     * SINGLE_TOP makes an unlock screen that is already on top receive this intent through
     * onNewIntent instead of stacking a second one; the caller's type travels in "_TYPE".
     */
    public static void toSudoku(Context context, int type) {
        Intent intent = new Intent(context, SudokuUnlockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("_TYPE", type);
        context.startActivity(intent);
    }


    // 登录
    public static void toLoginActivity(Context context, boolean isThird) {
        // Goes through skip, so from inside CommonActivity the login page is started for result
        // with the fixed code 32768.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", LoginFragment.class);
        skip(context, intent);
    }

    public static void toLoginActivity(Context context, int isReason) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", LoginFragment.class);
        // Same route as the other login openers, plus the caller's reason code under "_TYPEOF".
        intent.putExtra("_TYPEOF", isReason);

        skip(context, intent);
    }


    // 登录
    public static void toLoginActivity(Context context, boolean isThird, boolean isLoginFromPersonal) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", LoginFragment.class);
        // Stored as a boolean under "_DATA", so the page must read it with a boolean getter.
        intent.putExtra("_DATA", isLoginFromPersonal);
        skip(context, intent);
    }

    public static void toManagerGesturePassword(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", ManagerGesturePassword.class);
        skip(context, intent);
    }

    public static void toScreenSlide(Context context) {
        // Started straight from the context with no flags, bypassing skip.
        context.startActivity(new Intent(context, ScreenSlideActivity.class));

    }

    public static void toMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // SINGLE_TOP reuses a MainActivity already on top and delivers this intent to its
        // onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);

    }
    public static void toMain(Context context, int indexType) {
        Intent intent = new Intent(context, MainActivity.class);
        // The index is sent as a String, e.g. indexType 2 becomes "2", so the reader must parse it
        // back to a number.
        intent.putExtra("index", "" + indexType);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void toWeb(Context context, String url) {
        // With no network a toast is shown and nothing starts; otherwise the URL opens in
        // WebPowerfulFragment through skip, marked as an activity page and tagged WEB_FRAGMENT.
        if (!UIUtils.netWorkStatus(context)) {
            UIUtils.show("无网络或网络环境差，请检查您的网络设置");
        } else {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("_CLASS", WebPowerfulFragment.class);
            intent.putExtra("_DATA", url);
            intent.putExtra("_IS_ACTIVITIES", true);
            intent.putExtra("_TAG","WEB_FRAGMENT");
            skip(context, intent);
        }
    }

    public static void toThridWeb(Context context, String url) {
        if (!UIUtils.netWorkStatus(context)) {
            UIUtils.show("无网络或网络环境差，请检查您的网络设置");
        } else {
            // Unlike toWeb this always calls startActivity on ThridActivity, so even inside
            // CommonActivity the page opens in its own activity instead of as a fragment in place.
            Intent intent = new Intent(context, ThridActivity.class);
            intent.putExtra("_CLASS", WebPowerfulFragment.class);
            intent.putExtra("_DATA", url);
            intent.putExtra("_IS_ACTIVITIES", true);
            context.startActivity(intent);
        }
    }

    public static void toThridWeb(boolean isLock, Context context, String url) {
        if (!UIUtils.netWorkStatus(context)) {
            UIUtils.show("无网络或网络环境差，请检查您的网络设置");
        } else {
            Intent intent = new Intent(context, ThridActivity.class);
            intent.putExtra("_CLASS", WebPowerfulFragment.class);
            intent.putExtra("_DATA", url);
            // Only this variant passes IS_LOCK, and it always sets _IS_ACTIVITIES to false.
            intent.putExtra("IS_LOCK", isLock);
            intent.putExtra("_IS_ACTIVITIES", false);
            context.startActivity(intent);
        }
    }


    public static void toThridWeb(Context context, String url, int isActivities) {
        if (!UIUtils.netWorkStatus(context)) {
            UIUtils.show("无网络或网络环境差，请检查您的网络设置");
        } else {
            Intent intent = new Intent(context, ThridActivity.class);
            intent.putExtra("_CLASS", WebPowerfulFragment.class);
            intent.putExtra("_DATA", url);
            intent.putExtra("_TAG","WEB_FRAGMENT");
            // Only 0 means not an activity page; any other value, negative ones included, sets
            // true. Example: isActivities 1 gives true, 0 gives false.
            if (isActivities == 0) {
                intent.putExtra("_IS_ACTIVITIES", false);
            } else {
                intent.putExtra("_IS_ACTIVITIES", true);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Like the int-flag toThridWeb, plus a calculator switch, share image and subtitle; the share
     * type 1002 is added only when isActivities is non-zero, so a page opened with 0 carries no
     * share type.
     */
    public static void toActivityWithShare(Context context, boolean showCa, String url, int isActivities, String imgUrl, String subTitle) {
        if (!UIUtils.netWorkStatus(context)) {
            UIUtils.show("无网络或网络环境差，请检查您的网络设置");
        } else {
            Intent intent = new Intent(context, ThridActivity.class);
            intent.putExtra("_CLASS", WebPowerfulFragment.class);
            intent.putExtra("_DATA", url);
            intent.putExtra("_SHOW_CALCULATOR ", showCa);
            intent.putExtra("_TAG","WEB_FRAGMENT");
            intent.putExtra("_IMG_URL", imgUrl);
            intent.putExtra("_SUB_TITLE", subTitle);
            if (isActivities == 0) {
                intent.putExtra("_IS_ACTIVITIES", false);
            } else {
                intent.putExtra("_IS_ACTIVITIES", true);
                intent.putExtra("_SHARE_TYPE", 1002);//活动网页分享
            }
            context.startActivity(intent);
        }
    }

    public static void toWeb(Context context, String url, int isActivities) {
        if (!UIUtils.netWorkStatus(context)) {
            UIUtils.show("无网络或网络环境差，请检查您的网络设置");
        } else {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("_CLASS", WebPowerfulFragment.class);
            intent.putExtra("_DATA", url);
            intent.putExtra("_TAG","WEB_FRAGMENT");
            // Same 0 versus non-zero rule as the ThridActivity variant, but routed through skip so
            // it can open in place inside CommonActivity.
            if (isActivities == 0) {
                intent.putExtra("_IS_ACTIVITIES", false);
            } else {
                intent.putExtra("_IS_ACTIVITIES", true);
            }
            skip(context, intent);
        }
    }

    public static void toWeb(Context context, String url, String title) {
        if (!UIUtils.netWorkStatus(context)) {
            UIUtils.show("无网络或网络环境差，请检查您的网络设置");
        } else {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("_CLASS", WebPowerfulFragment.class);
            intent.putExtra("_DATA", url);
            // _TITLE names the page; _IS_ACTIVITIES is left unset in this variant.
            intent.putExtra("_TITLE", title);
            intent.putExtra("_TAG","WEB_FRAGMENT");
            skip(context, intent);
        }
    }

    public static void toThridWeb(Context context, String url, String title) {
        if (!UIUtils.netWorkStatus(context)) {
            UIUtils.show("无网络或网络环境差，请检查您的网络设置");
        } else {
            // Title variant that opens in a separate ThridActivity instead of going through skip.
            Intent intent = new Intent(context, ThridActivity.class);
            intent.putExtra("_CLASS", WebPowerfulFragment.class);
            intent.putExtra("_DATA", url);
            intent.putExtra("_TITLE", title);
            intent.putExtra("_TAG","WEB_FRAGMENT");
            context.startActivity(intent);
        }
    }

    public static void toWeb(Context context, String url, boolean backNeedRefresh) {
        if (!UIUtils.netWorkStatus(context)) {
            UIUtils.show("无网络或网络环境差，请检查您的网络设置");
        } else {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("_CLASS", WebPowerfulFragment.class);
            intent.putExtra("_DATA", url);
            // The refresh-on-back flag travels under the "_ANIM" key, so the receiving page must
            // read that key for it.
            intent.putExtra("_ANIM", backNeedRefresh);
            intent.putExtra("_TAG","WEB_FRAGMENT");
            skip(context, intent);
        }
    }

    //WEB链接，带分享功能
    public static void toPlatformWithShare(Context context, String url, long pid, String imgUrl, String subTitle) {
        if (!UIUtils.netWorkStatus(context)) {
            UIUtils.show("无网络或网络环境差，请检查您的网络设置");
        } else {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("_CLASS", WebPowerfulFragment.class);
            intent.putExtra("_DATA", url);
            // pid is stored as a long under _ID; this page is always marked as an activity page
            // and always carries share type 1003.
            intent.putExtra("_ID", pid);
            intent.putExtra("_IS_ACTIVITIES", true);
            intent.putExtra("_TAG","WEB_FRAGMENT");
            intent.putExtra("_IMG_URL", imgUrl);
            intent.putExtra("_SUB_TITLE", subTitle);
            intent.putExtra("_SHARE_TYPE", 1003);
            skip(context, intent);
        }
    }


    public static Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    //拨打电话，仅在服务时间内
    public static void toDial(Context context) {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int week = now.get(Calendar.DAY_OF_WEEK);
        // Reads the device's local time at call time. Weekdays allow hours 9 through 20, i.e. 9:00
        // to 20:59: Wednesday 20:45 gives hour 20 and passes, 21:05 gives 21 and returns without
        // opening anything.
        if (hour < 9 || hour > 20) return;
        // Weekends shrink the window to 9:00 to 17:59.
        // For example, Saturday 18:30 gives hour 18, which exceeds 17, so nothing opens.
        if (week == Calendar.SUNDAY || week == Calendar.SATURDAY)
            if (hour < 9 || hour > 17) return;
        // ACTION_DIAL only fills the dialer with the number; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        String platformPhone = ApplicationConfig.getPlatformContactPhone();
        // A null or empty configured phone falls back to the fixed number below.
        if (!TextUtils.isEmpty(platformPhone)) {
            intent.setData(Uri.parse("tel:" + platformPhone));
        } else {
            intent.setData(Uri.parse("tel:400-0000-000"));
        }
        context.startActivity(intent);
    }


    public static void toRegister(Context context, int isReason) {
        Intent intent = new Intent(context, CommonActivity.class);
        // The reason code travels under "_STATUS" here, not "_TYPEOF" as in toLoginActivity.
        intent.putExtra("_STATUS", isReason);
        intent.putExtra("_CLASS", RegisterFragment.class);
        skip(context, intent);
    }

    public static void toFragmentForResult(Context context, Class<? extends BaseFragment> fragmentClass, String title, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, CommonActivity.class);
        // The caller's bundle is copied in first, so the _CLASS and _TITLE set after it override
        // any same keys it holds; a null bundle becomes an empty one.
        intent.putExtras(bundle != null ? bundle : new Bundle());
        intent.putExtra("_CLASS", fragmentClass);
        intent.putExtra("_TITLE", title);
        skipForResult(context, intent, requestCode);

    }

    private static void skip(Context context, Intent intent) {
        // Precondition: the intent already carries _CLASS, as every caller here puts it before
        // calling, so getExtras returns a Bundle.
        Class extra = (Class) intent.getExtras().getSerializable("_CLASS");
        if (context instanceof CommonActivity) {
            CommonActivity commonActivity = (CommonActivity) context;
            BaseFragment topFragment = commonActivity.getTopFragment();
            // The component now names the fragment class itself, and the top fragment opens it
            // within the same CommonActivity.
            intent.setClass(context, extra);
            if (extra == LoginFragment.class ) {
                // Login pages are started for result with the fixed code 32768; every other page
                // is started plainly.
                topFragment.startFragmentForResult(intent, 32768);
            } else {
                topFragment.startFragment(intent);
            }
        } else {
            // Added only for a Context that is not an Activity, such as the application context, so
            // it can still start the activity: a new task would cancel an Activity's result at once.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Only an Activity can start for result, so login from any other context falls through
            // to a plain startActivity.
            if (extra == LoginFragment.class  && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 32768);
            }
            else {
                context.startActivity(intent);
            }


        }
    }

    /**
     * Like skip, but pages other than login are started for result with the caller's requestCode;
     * login still uses 32768 whatever code was passed.
     */
    private static void skipForResult(Context context, Intent intent, int requestCode) {
        Class extra = (Class) intent.getExtras().getSerializable("_CLASS");
        if (context instanceof CommonActivity) {
            CommonActivity commonActivity = (CommonActivity) context;
            BaseFragment topFragment = commonActivity.getTopFragment();
            intent.setClass(context, extra);
            if (extra == LoginFragment.class) {
                topFragment.startFragmentForResult(intent, 32768);
            } else {//正常情况下都要执行这个

                topFragment.startFragmentForResult(intent, requestCode);

            }
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (extra == LoginFragment.class   && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 32768);
            } else {
                // Outside CommonActivity only an Activity context starts anything here; with any
                // other context the call does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }

            }
        }
    }


    /**
     * Opens any BaseFragment subclass in CommonActivity with no extras besides _CLASS.
     */
    public static void toTicketFragment(Context context, Class<? extends BaseFragment> fragmentClass) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", fragmentClass);
        skip(context, intent);
    }

    public static void toBrowser(Context context, String url) {
        // Whatever app handles ACTION_VIEW for the parsed URI opens it; unlike the web openers
        // there is no network check.
        Uri uri = Uri.parse(url);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void toSearchFragment(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", SearchFragment.class);
        skip(context, intent);
    }


    public static void toPersonalSettingsFragment(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", SettingsFragment.class);
        skip(context, intent);
    }

    public static void toSystemSettingsFragment(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", SystemSettingsFragment.class);
        skip(context, intent);
    }

    public static void toNotification(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", NotificationFragment.class);
        skip(context, intent);
    }

    public static void toReplyList(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", CommentsReplyFragment.class);
        skip(context, intent);
    }

    public static void toZanList(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", ZanFragment.class);
        skip(context, intent);
    }

    public static void toMessageList(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", SystemMessageFragment.class);
        skip(context, intent);
    }


    /**
     * The list pages from here on carry only _CLASS and open through skip like the others.
     */
    public static void toPlatformList(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", MyPlatformsFragment.class);
        skip(context, intent);
    }

    public static void toCollectionList(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", MyCollectionFragment.class);
        skip(context, intent);
    }

    public static void toModifyPwd(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", ModifyPwdFragment.class);
        skip(context, intent);
    }

    public static void toNewsDetail(Context context, int id) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", NewsInfoDetailFragment.class);
        // _ID is an int here, while toPlatformWithShare stores a long and toComparePlatform a
        // String, so each page must read _ID with the getter of its own type.
        intent.putExtra("_ID", id);
        skip(context, intent);
    }

    public static void toFeedback(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", FeedbackFragment.class);
        skip(context, intent);
    }

    public static void toAboutUS(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", AboutUsFragment.class);
        skip(context, intent);
    }

    public static void toComparePlatform(Context context, String pid,String platformName) {
        Intent intent = new Intent(context, CommonActivity.class);
        // pid stays a String under _ID and the platform name goes in _DATA.
        intent.putExtra("_ID", pid);
        intent.putExtra("_DATA", platformName);
        intent.putExtra("_CLASS", PlatformPKFragment.class);
        skip(context, intent);
    }

    public static void toSearchResult(Context context, String key) {
        Intent intent = new Intent(context, CommonActivity.class);
        // The search key is passed as the _DATA String.
        intent.putExtra("_DATA", key);
        intent.putExtra("_CLASS", SearchResultFragment.class);
        skip(context, intent);
    }

    public static void toMyActivities(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", MyActivitiesFragment.class);
        skip(context, intent);
    }
}
