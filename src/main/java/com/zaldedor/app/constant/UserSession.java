package com.zaldedor.app.constant;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.zaldedor.app.MaomaoApplication;
import com.zaldedor.app.bean.AccountInfoBean;
import com.zaldedor.app.revision.presenter.personal.child.SettingsPresenter;
import com.zaldedor.app.utils.DESUtil;
import com.zaldedor.app.utils.SharedPreferencesUtil;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;

/**
 * The login state, kept in SharedPreferences. A non-empty token means logged in.
 */
public class UserSession {

    private static final String KEY_TOKEN = "USER_TOKEN";
    private static final String KEY_USER_ID = "USER_ID";
    private static final String KEY_PHONE = "USER_PHONE";
    private static final String KEY_USERNAME = "USER_NAME";
    private static final String KEY_AVATAR = "USER_AVATAR";
    private static final String TOKEN_KEY = "YOUR_KEY";
    /** Host of the relative avatar paths the server sends (as for comment avatars). */
    private static final String AVATAR_HOST = "http://assets.example/";

    private static String sToken = "";
    private static String sUserId = "";
    private static String sPhone = "";
    private static String sUsername = "";
    private static String sAvatar = "";

    public static void init() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sToken = sp.get(KEY_TOKEN, "");
        sUserId = sp.get(KEY_USER_ID, "");
        sPhone = sp.get(KEY_PHONE, "");
        sUsername = sp.get(KEY_USERNAME, "");
        sAvatar = sp.get(KEY_AVATAR, "");
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(sToken);
    }

    public static String getToken() {
        return sToken;
    }

    /**
     * The token DES-encrypted for the H5 pages (the same text JSConfirm.getData gives); empty when
     * logged out.
     */
    public static String getEncryptToken() {
        if (!isLogin()) {
            return "";
        }
        try {
            return DESUtil.encrypt(sToken, TOKEN_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getUserId() {
        return sUserId;
    }

    public static String getUserPhone() {
        return sPhone;
    }

    public static String getUsername() {
        return sUsername;
    }

    /** The avatar as a full URL; empty when there is none. */
    public static String getUserAvatar() {
        if (TextUtils.isEmpty(sAvatar) || sAvatar.startsWith("http")) {
            return sAvatar;
        }
        return MyRetrofitCreateHelper.withApiHost(AVATAR_HOST + sAvatar);
    }

    public static void setUsername(String username) {
        sUsername = username;
        SharedPreferencesUtil.getInstance().put(KEY_USERNAME, username);
    }

    public static void setAvatar(String avatar) {
        sAvatar = avatar;
        SharedPreferencesUtil.getInstance().put(KEY_AVATAR, avatar);
    }

    /**
     * Also takes LoginBean.ResultBean. A user without a token (an account refresh) keeps the
     * current one.
     */
    public static void setUser(AccountInfoBean user) {
        if (!TextUtils.isEmpty(user.getToken())) {
            sToken = user.getToken();
        }
        sUserId = user.getUserId();
        sPhone = user.getMobile();
        sUsername = user.getUsername();
        sAvatar = user.getAvatar();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sp.put(KEY_TOKEN, sToken);
        sp.put(KEY_USER_ID, sUserId);
        sp.put(KEY_PHONE, sPhone);
        sp.put(KEY_USERNAME, sUsername);
        sp.put(KEY_AVATAR, sAvatar);
    }

    /**
     * Every logout ends here: the session is cleared and the screens that show the user are told.
     */
    public static void doLogout() {
        sToken = sUserId = sPhone = sUsername = sAvatar = "";
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sp.remove(KEY_TOKEN);
        sp.remove(KEY_USER_ID);
        sp.remove(KEY_PHONE);
        sp.remove(KEY_USERNAME);
        sp.remove(KEY_AVATAR);
        LocalBroadcastManager.getInstance(MaomaoApplication.getApp())
                .sendBroadcast(new Intent(SettingsPresenter.ACTION_DO_LOGOUT));
    }
}
