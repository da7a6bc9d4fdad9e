/*
 * Carries out a navigation or share command that a web page sends as a dollar-separated string: a
 * one-part command opens login or the main tab, and a command of five or more parts opens a share
 * dialog.
 */
package com.zaldedor.app.extra;

import android.content.Context;

import com.zaldedor.app.BaseActivity;
import com.zaldedor.app.MaomaoApplication;
import com.zaldedor.app.Skip;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.ui.MainActivity;
import com.zaldedor.app.widget.ShareDialog;

/**
 * 文件名：H5JumpRuleTools.java
 * 文件描述：H5js协议规则操作类
 *
 */
public class H5JumpRuleTools {
    /**
     * H5js交互的规则判断
     */
    public static void jumpToNative(String content, Context context) {

        MainActivity mainActivity = (MainActivity) MaomaoApplication.getActivityByName(MainActivity.class.getSimpleName());
        BaseActivity currentActivity = (BaseActivity) MaomaoApplication.getActivityTop();

        // The dollar is escaped because split takes a regex; trailing empty parts are dropped, so
        // "a$b$c$d$" gives four parts and no dialog.
        String content_array[] = content.split("\\$");
        if(content_array.length == 1){
            // This test runs before the index test, so a command containing both words only opens
            // login, and only for a logged-out user.
            if(content_array[0].contains("login")){
                if(!UserSession.isLogin()){
                    Skip.toLoginActivity(context, false);
                }
            }else if(content_array[0].contains("index")){
                if(mainActivity != currentActivity){
                    Skip.toMain(currentActivity);
                }
                if(mainActivity != null){
                    mainActivity.switchTabHost(1);
                }
            }
        }else if(content_array.length > 4){
            // "a$b$sub$d$link" shares link with the subtitle sub; parts 0, 1 and 3 are not read.
            ShareDialog shareDialog = new ShareDialog(context, 3);
            shareDialog.setUrl(content_array[4]);
            shareDialog.setSubtitle(content_array[2]);
            shareDialog.show();
        }
    }
}
