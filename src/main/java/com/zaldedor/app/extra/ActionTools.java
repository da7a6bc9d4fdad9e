/*
 * Turns an action description, usually JSON, into an ActionTools object and then carries it out by
 * opening a main tab, a news detail page or a web page. toAction builds a blank object when the
 * text is empty or cannot be parsed, and puts in a default action code when none is given.
 * doAction then switches on that code, using the top activity and, for tab actions, the main
 * screen looked up by its simple class name.
 */
package com.zaldedor.app.extra;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldedor.app.BaseActivity;
import com.zaldedor.app.MaomaoApplication;
import com.zaldedor.app.Skip;
import com.zaldedor.app.bean.BaseBean;
import com.zaldedor.app.ui.MainActivity;
import android.util.Log;

import java.lang.reflect.Type;

/**
 * 文件名：ActionTools.java
 * 文件描述：根据Action判断跳转或者指向，规则
 */
public class ActionTools extends BaseBean{

    private static final long serialVersionUID=8805305776465357035L;

    private static final String TAG = "ActionTools";

	public int action; //类型
	public String title; //标题
	public String text; //内容

	public String url; //链接跳转URL

	public long info_id; //资讯消息的info_id

    public int type;

    public String content;

    public String cardNo;

	/**
	 * Action codes 1 to 4 are also the tab indexes that doAction passes to switchTabHost.
	 */
	public static final int ACTION_RECOMMEND = 1; //推荐项目列表
	public static final int ACTION_PROJECT_LIST = 2; //项目表
	public static final int ACTION_FIND = 3; //发现
	public static final int ACTION_MINE = 4; //我的
	
	public static final int ACTION_WEB_WITH_SHARE = 5; //含分享的WEB页面
	public static final int ACTION_WEB = 6; //WEB页面
	public static final int ACTION_NEWS_DETAIL = 7; //资讯详情页

	public static ActionTools toAction(int defaultAction, String str){
		ActionTools action = null;

		if(TextUtils.isEmpty(str)){
            action = new ActionTools();
		}else{
            try{
                Gson gson = new Gson();
                Type actionType = new TypeToken<ActionTools>(){}.getType();
                // Gson fills the public fields by name and ignores keys it does not know; a
                // malformed string throws, and the catch turns that into a blank object.
                action = gson.fromJson(str, actionType);
            }catch(Exception e){
                action = new ActionTools();
            }
		}
        // Gson can also return null without throwing, for example when the input is JSON null.
        if(action == null){
            action = new ActionTools();
        }
        // A zero code means none was given, so the default fills in: toAction(7, "{"info_id":42}")
        // yields action 7, and doAction then opens news detail 42.
        action.action = action.action != 0? action.action : defaultAction;

        return action;
	}

	public void doAction(){

        // Code 0 means no action; a blank object has this value when the default was also 0.
        if(action == 0){
            return ;
        }

        MainActivity mainActivity = (MainActivity) MaomaoApplication.getActivityByName(MainActivity.class.getSimpleName());
        BaseActivity currentActivity = (BaseActivity) MaomaoApplication.getActivityTop();

        // Codes outside 1 to 7 match no case and do nothing.
        switch (action) {
            case ACTION_RECOMMEND:
                // When the main screen is not on top, it is brought forward first; if it does not
                // exist at all, only that navigation happens and no tab is switched here.
                if(mainActivity != currentActivity){
                    Skip.toMain(currentActivity);
                }
                if(mainActivity != null){
                    mainActivity.switchTabHost(1);
                }
                break;

            case ACTION_PROJECT_LIST:
                if(mainActivity != currentActivity){
                    Skip.toMain(currentActivity);
                }
                if(mainActivity != null){
                    mainActivity.switchTabHost(2);
                }
                break;

            case ACTION_FIND:
                if(mainActivity != currentActivity){
                    Skip.toMain(currentActivity);
                }
                if(mainActivity != null){
                    mainActivity.switchTabHost(3);
                }
                break;

            case ACTION_MINE:
                if(mainActivity != currentActivity){
                    Skip.toMain(currentActivity);
                }
                if(mainActivity != null){
                    mainActivity.switchTabHost(4);
                }
                break;

            case ACTION_NEWS_DETAIL:
                // The long id is narrowed to int, which keeps only its low 32 bits.
                Skip.toNewsDetail(currentActivity, (int)info_id);
                break;

            case ACTION_WEB_WITH_SHARE:
                if(!TextUtils.isEmpty(url)){
                    // The last argument picks the page style: 1 here, with sharing, and 0 for the
                    // plain web action below.
                    Skip.toThridWeb(currentActivity, url, 1);
                }else{
                    Log.d(TAG, "ACTION_WEB_WITH_SHARE url为空");
                }
                break;

            case ACTION_WEB:
                if(!TextUtils.isEmpty(url)){
                    Skip.toThridWeb(currentActivity, url, 0);
                }else{
                    Log.d(TAG, "ACTION_WEB url为空");
                }
                break;
        }


	 }

}
