/*
 * Exposes methods to JavaScript in a WebView and turns most of them into native actions. The
 * posting methods put any arguments into a Bundle and post a Message, with the bridge's context as
 * obj, to one static Handler. The handler's switch opens screens, shows a share dialog or a toast,
 * or sends a go-back broadcast. Bridge calls arrive on a WebView thread, so the handler is where
 * the UI work happens. A few methods instead answer directly with session data or network state.
 */
package com.zaldedor.app.extra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaldedor.app.BaseActivity;
import com.zaldedor.app.Skip;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.utils.DESUtil;
import com.zaldedor.app.utils.UIUtils;
import com.zaldedor.app.widget.ShareDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JSConfirm implements Serializable {
	private static final int TO_OPEN = 0;
	private static final int TO_BUY = 1;//购买
	private static final int TO_TOAST = 3;
	private static final int TO_MAIN= 4;
    private static final int TO_BROWSER= 5;
    private static final int TO_LOGIN = 6;//登录
    private static final int TO_WALLET_DETAIL = 7;//钱包
    private static final int TO_WALLET_INCOME = 8;//预期收益
    private static final int TO_UER_BUY_RECORDS = 9;//用户购买记录
    private static final int TO_PROJECT_DETAIL = 10;//投金详情
    private static final int TO_TICKET_LIST = 11;//票据收购


    /**
     * toMain index that means the login page rather than a main tab.
     */
    private static final int TO_LOGIN_PAGE_INDEX =4;
    public static final int TO_SHARE = 2;
    public static final int TO_NEWS_DETAIL = 12;
    public static final int TO_PLATFORM_DETAIL = 13;
    public static final int GO_BACK = 14;
    public static final int TO_PLATFORM = 15;
    public static final int TO_ACTIVITY_DETAIL = 16;

    public interface H5ActionCallBack {
        void finshH5Action(int type);
    }

    /**
     * Static because the static handler reads it; with several bridges alive, the last setter wins
     * until share() copies back its own page callback.
     */
    private static H5ActionCallBack h5ActionCallBack;
    // The callback of this bridge's page; share() makes it the one the handler calls back.
    private H5ActionCallBack pageCallBack;

    public void setH5ActionCallBack(H5ActionCallBack h5ActionCallBack) {
        this.h5ActionCallBack = h5ActionCallBack;
        pageCallBack = h5ActionCallBack;
    }

	private static final Gson gson = new GsonBuilder().create();
        
	@SuppressLint("HandlerLeak") 
	private static Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			// Every message carries the bridge's context here, and the cast happens before the
			// switch, so that context must be a BaseActivity or null for any case to run.
			BaseActivity activity = (BaseActivity)msg.obj;
			
			switch (msg.what) {
			case TO_OPEN: {
				List<String> params = new ArrayList<>();
				params.add(data.getString("_DATA"));
				Bundle dd = new Bundle();
				dd.putSerializable("_DATA", (Serializable)params);
			}
			case TO_BUY:
				break;
			case TO_SHARE: {
				String dis = data.getString("dis");
				String url = data.getString("url");
				String imageUrl = data.getString("imageUrl");
				String title = data.getString("title");
				// Builds a type 6 dialog that reports back to the stored callback; imageUrl and
				// title are null when the page left them out.
				ShareDialog shareDialog = new ShareDialog(activity, 6, h5ActionCallBack);
				shareDialog.setSubtitle(dis);
				shareDialog.setUrl(url);
				shareDialog.setTitle(title);
				shareDialog.setShareImageUrl(imageUrl);
				shareDialog.show();
				break;
			}
			case TO_TOAST: {
				int type = data.getInt("type",0);
				String msg1 = data.getString("msg");
				// Type 0, which is also the fallback, shows the custom toast; any other type shows
				// the plain one.
				if(type==0){
					UIUtils.showCustom(msg1);
				}else{
					UIUtils.show(msg1);					
				}
				break;
			}
			case TO_MAIN: {
				// Unboxes the int put by toMain. Index 4 opens login for a logged-out user and
				// never the main screen, while any other index goes to that main tab.
				int index = (int) data.get("index");
				if(index!=TO_LOGIN_PAGE_INDEX) {
					Skip.toMain(activity,index);
				}else{
                    if(!UserSession.isLogin()){
                        Skip.toLoginActivity(activity, false,true);
                    }
				}
				break;
			}
            case TO_BROWSER: {
                Skip.toBrowser(activity,(String) data.get("url"));
            }break;
            case TO_LOGIN:{
                if(!UserSession.isLogin()){
                    Skip.toLoginActivity(activity, false,true);
                }
            }break;
            case TO_NEWS_DETAIL: {
                // The id must be a decimal integer string; parseInt throws on anything else,
                // including null.
                int id = Integer.parseInt((String) data.get("id"));
                Skip.toNewsDetail(activity, id);
            }break;
            case TO_PLATFORM_DETAIL: {
                String id = (String) data.get("id");
                String img = (String) data.get("img");
                Skip.toComparePlatform(activity,id,img);
            }break;
            case GO_BACK: {
                // The index string is passed unchanged in the broadcast's _DATA extra to whichever
                // page listens for the go-back action.
                String index = (String) data.get("index");

                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
                Intent intent = new Intent("com.zaldedor.app.ACTION_GO_BACK");
                intent.putExtra("_DATA", index);
                localBroadcastManager.sendBroadcast(intent);
                break;
            }
            case TO_PLATFORM: {
                String platUrl = "https://platform.example/platform_for_details.html?userId=";
                // The id goes into the address fragment, empty when null, and becomes the numeric
                // id only when it is all digits: "123" gives 123, while "12a" or null gives 0, and
                // a digit string beyond the long range throws.
                String id = (String) data.get("id");
                String imgUrl = (String) data.get("imgUrl");
                String subTitle = (String) data.get("subTitle");
                // The address is shared as it is, so it carries no session token (userId stays empty).
                Skip.toPlatformWithShare(activity, platUrl + "#id=" + (id == null? "" : id) ,id != null && id.matches("\\d+") ? Long.parseLong(id) : 0, imgUrl, subTitle);
                break;
            }
            case TO_ACTIVITY_DETAIL: {

                String url = (String) data.get("url");
                // share and showCal are unboxed from the ints put by toActivityDetail; only a
                // showCal of 1 passes true.
                int share = (int) data.get("share");
                int showcal = (int) data.get("showCal");
                String imgUrl = (String) data.get("imgUrl");
                String subTitle = (String) data.get("subTitle");

                Skip.toActivityWithShare(activity, showcal == 1, url,share, imgUrl, subTitle);
                break;
            }
			}
		}
	};

        
	private Context context;
	
	public JSConfirm(Context ctx){
		 context = ctx;
	}

	 @JavascriptInterface
	 public void open(String params) {
		  // The posting methods share this shape: the message carries the context as obj and the
		  // arguments in its data Bundle, and sendToTarget queues it on the handler.
		  Message msg = handler.obtainMessage(TO_OPEN, context);
		  Bundle dd = new Bundle();
		  dd.putString("_DATA", params);
		  msg.setData(dd);
		  msg.sendToTarget();
	 }

	 @JavascriptInterface
	 public void goBack(String index) {
            Message msg = handler.obtainMessage(GO_BACK, context);
            Bundle dd = new Bundle();
            dd.putString("index", index);
            msg.setData(dd);
            msg.sendToTarget();
	 }

     @JavascriptInterface
     public void buy() {
     	  handler.obtainMessage(TO_BUY, context).sendToTarget();
	 }
	 @JavascriptInterface
	 public void share(String json) throws Exception {
		 JSONObject jsonObject=new JSONObject(json);
		 h5ActionCallBack = pageCallBack;
		 Message msg = handler.obtainMessage(TO_SHARE, context);
		 Bundle dd = new Bundle();
		 dd.putString("dis", jsonObject.getString("content"));
		 dd.putString("url", jsonObject.getString("url"));
		 if(jsonObject.has("imageUrl")){
             dd.putString("imageUrl", jsonObject.getString("imageUrl"));
		 }
		 if(jsonObject.has("title")==true){
			 dd.putString("title", jsonObject.getString("title"));
		 }
		 msg.setData(dd);
		 msg.sendToTarget();
	 }
	 @JavascriptInterface
	 public void toast(String json) throws Exception {
		 // msg and type are both required; a missing key or a non-integer type throws before
		 // anything is posted.
		 JSONObject jsonObject=new JSONObject(json);
		 Message msg = handler.obtainMessage(TO_TOAST, context);
		 Bundle dd = new Bundle();
		 dd.putString("msg", jsonObject.getString("msg"));
		 dd.putInt("type", jsonObject.getInt("type"));
		 msg.setData(dd);
		 msg.sendToTarget();
	 }
	 
	 @JavascriptInterface
	 public String getData() {
		 // Stays empty when the user is logged out or when encryption fails, so the page gets an
		 // empty string rather than an error.
		 String data ="";
		 if(UserSession.isLogin()){
		 	   try {
				data =DESUtil.encrypt(UserSession.getToken(), "YOUR_KEY");
			} catch (Exception e) {
			}
		 }
		 return data;
	 }
	 
	 
	 @JavascriptInterface
	 public String getUserInfo() {
		 String str = "";
		 if(UserSession.isLogin()){
			 // Returns the token and user id joined by a bar, or an empty string when logged out.
			 str = UserSession.getToken()+"|"+UserSession.getUserId();
		 }
		 return str;
	 }
	 
	 @JavascriptInterface
	 public void toMain(int index) {
		 Message msg = handler.obtainMessage(TO_MAIN, context);
         Bundle dd = new Bundle();
         dd.putInt("index", index);
         msg.setData(dd);
		 msg.sendToTarget();
	 }

    @JavascriptInterface
    public void openInBrowser(String url) {
        Message msg = handler.obtainMessage(TO_BROWSER, context);
        Bundle dd = new Bundle();
        dd.putString("url", url);
        msg.setData(dd);
        msg.sendToTarget();
    }

    /**
     * 投金（项目）详情
     */
    @JavascriptInterface
    public void toProDetail(long id) {
        Message msg = handler.obtainMessage(TO_PROJECT_DETAIL, context);
        Bundle dd = new Bundle();
        dd.putLong("id", id);
        msg.setData(dd);
        msg.sendToTarget();
    }

    /**
     * 跳转到平臺，並帶上分享的能力
     */
    @JavascriptInterface
    public void toPlatformWithShare(String id, String imgUrl, String subTitle) {
        Message msg = handler.obtainMessage(TO_PLATFORM, context);
        Bundle dd = new Bundle();
        dd.putString("id", id);
        dd.putString("imgUrl", imgUrl);
        dd.putString("subTitle", subTitle);
        msg.setData(dd);
        msg.sendToTarget();
    }

    @JavascriptInterface
    public void toActivityDetail(String url, int share, int showcal, String imgUrl, String subTitle){
        Message msg = handler.obtainMessage(TO_ACTIVITY_DETAIL, context);
        Bundle dd = new Bundle();
        dd.putString("url", url);
        dd.putInt("share", share);
        dd.putInt("showCal", showcal);
        dd.putString("imgUrl", imgUrl);
        dd.putString("subTitle", subTitle);
        msg.setData(dd);
        msg.sendToTarget();
    }

    /**
     * 平臺详情,id=平台ID,img=平台图标
     */
    @JavascriptInterface
    public void toPlatformCompare(String id ,String img) {
        Message msg = handler.obtainMessage(TO_PLATFORM_DETAIL, context);
        Bundle dd = new Bundle();
        dd.putString("id", id);
        dd.putString("img", img);
        msg.setData(dd);
        msg.sendToTarget();
    }

    /**
     * 资讯详情,id=新闻ID
     */
    @JavascriptInterface
    public void toNewsDetail(String id) {
        Message msg = handler.obtainMessage(TO_NEWS_DETAIL, context);
        Bundle dd = new Bundle();
        dd.putString("id", id);
        msg.setData(dd);
        msg.sendToTarget();
    }

    /**
     * 登陆
     */
    @JavascriptInterface
    public void toLogin() {
        handler.obtainMessage(TO_LOGIN, context).sendToTarget();
    }

    /**
     * 钱包详情
     */
    @JavascriptInterface
    public void toWalletDetail() {
        handler.obtainMessage(TO_WALLET_DETAIL, context).sendToTarget();
    }

    @JavascriptInterface
    public void toTicketList() {
        handler.obtainMessage(TO_TICKET_LIST, context).sendToTarget();
    }

    /**
     * 预期收益详情
     */
    @JavascriptInterface
    public void toWalletIncome() {
        handler.obtainMessage(TO_WALLET_INCOME, context).sendToTarget();
    }

    /**
     * 用户购买记录
     */
    @JavascriptInterface
    public void toUerBuyRecords() {
        handler.obtainMessage(TO_UER_BUY_RECORDS, context).sendToTarget();
    }


    // h5手机网络连接监测
    @JavascriptInterface
    public boolean getInterent() {
        ConnectivityManager conn =  (ConnectivityManager)context .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo =conn.getActiveNetworkInfo();
        // Only an active Wi-Fi connection gives true; mobile data, other network types or no
        // connection all give false.
        if (netInfo != null && netInfo.isConnected()) {
            int netType = netInfo.getType();
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                return false;
            } else if (netType == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    @JavascriptInterface
    public String getCallBack(String methd_info) {
        JSONObject json = new JSONObject();
        String func = "";
        try {
            JSONObject json_info = new JSONObject(methd_info);
            func = json_info.getString("func");
            switch (func) {
                case "isWifi":
                    return getInterent() + "";
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

}
