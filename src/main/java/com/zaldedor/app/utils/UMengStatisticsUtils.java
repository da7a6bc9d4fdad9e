/*
 * Reports user clicks to the Umeng analytics SDK, with one static method per UI action that calls
 * MobclickAgent.onEvent with a fixed event id. The ids are string constants declared at the top of
 * the class. Most methods attach a fixed descriptive label. The map-taking methods pass the
 * caller's attribute map along unchanged, and a few methods pick between ids from a boolean or an
 * int code. The class holds no state other than these constants, so the methods are independent
 * and can be called in any order.
 */
package com.zaldedor.app.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Every member is static, so callers use the class without making an instance. Each method sends
 * exactly one event per call, except the int-coded ones, which send nothing for an unknown code.
 */
public class UMengStatisticsUtils {

	// 底部理财
	public final static String FINANCING = "financing";
	// 底部发现
	public static final String DISCOVER = "discover";
	// 我的
	public static final String MINE = "mine";
	// 首页banner
	public static final String HOMEBANNER = "homeBanner";
	// 钱罐明细点击
	public static final String WALLETDETAIL = "wallet_detail";
	// 点击消息中心
	public static final String MESSAGE_CENTER = "message_center";

	/**
	 * orderRegularStatistics sends this id when its flag is true and ORDERREGULAR_OUTTIME when it
	 * is false, so the two sort orders are counted as separate events.
	 */
	public static final String ORDERREGULAR_INTIME = "orderRegularInTime";

	public static final String ORDERREGULAR_OUTTIME = "orderRegularOutTime";
	// 系统消息点击
	public static final String SYSTEM_MESSAGE = "system_message";

	// 个人消息点击
	public static final String PERSON_MESSAGE = "person_message";

	// 底部存钱罐
	public static final String QUALITY = "quality";

	// push点击统计
	public static final String JPUSH = "jpush";

	// 我的--定期item统计点击
	public static final String MYREGULAR = "myregular";

	// 我的--券包item统计点击
	public static final String TICKET = "ticket";

	// 我的--存钱罐点击
	public static final String MYWALLETDETAIL = "mywalletDetail";

	// 我的--我的礼物item统计点击
	public static final String MYGIFT = "mygift";

	// 项目点击
	public static final String PROJECT = "project";

	// 发现item点击
	public static final String DISCOVERY = "discovery";

	// 项目介绍页面 项目介绍点击
	public static final String PRO_CLICK = "proClick";
	// 项目介绍页面 风险确认书点击
	public static final String FX_CLICK = "fxClick";
	// 项目介绍页面 合同点击
	public static final String HT_CLICK = "htClick";
	// 首页弹窗点击
	public final static String HOME_POP = "homePop";
	// 首页弹窗点击（带参数）
	public final static String HOME_POPNEW = "homePopNew";
	// 首页弹窗关闭点击
	public final static String HOME_POPCLOSE = "homePopClose";
	// 首页弹窗关闭点击（新）
	public final static String HOME_POPCLOSE_NEW = "homePopClose_new";
	/**
	 * adHomeCloseClickStatistics sends AD_CLOSE and adHomeOpenClickStatistics sends AD_OPEN.
	 */
	public static final String AD_CLOSE = "ad_close";
	public static final String AD_OPEN = "ad_open";
	// 首页活动埋点
	public final static String HOME_BUT0 = "homeBut0";
	// 首页活动埋点
	public final static String HOME_BUT1 = "homeBut1";
	// 首页活动埋点
	public final static String HOME_BUT2 = "homeBut2";
	// 首页活动埋点
	public final static String HOME_BUT0IN = "homeBut0In";
	// 首页活动埋点
	public final static String HOME_BUT1IN = "homeBut1In";
	// 首页活动埋点
	public final static String HOME_BUT2IN = "homeBut2In";
	// 首页平台规则埋点
	public final static String HOME_H = "homeH";
	// 首页转入埋点
	public final static String HOME_FUNDIN = "homeFundIn";
	// 首页转出埋点
	public final static String HOME_FUNDOUT = "homeFundOut";
	// 首页未登录转入埋点
	public final static String HOME_FUNDIN0 = "homeFundIn0";

	// 购买项目点击
	public static final String BUYPRO = "buypro";

	/**
	 * Because this id is private, other classes can only send it through proBannerClickStatistics.
	 */
	private static final String PRO_BANNER = "pro_banner";
	// 钱包明细收益点击
	public static final String WALLETDETAIL_INCOME = "walletdetailincome";
	// 钱包明细转入点击
	public static final String WALLETDETAIL_IN = "walletdetailin";
	// 钱包明细转出点击
	public static final String WALLETDETAIL_OUT = "walletdetailout";

	/**
	 * giftInOutStatistics picks GIFT_IN for type 0 and GIFT_OUT for type 1.
	 */
	public static final String GIFT_IN = "giftin";

	public static final String GIFT_OUT = "giftout";

	/**
	 * Sent only by mineAboutUsClick.
	 */
	public static final String MINE_ABOUTUS = "mine_aboutus";

	/**
	 * Sent only by mineInviteActClick.
	 */
	public static final String INVITE_ACT = "invite_act";

	/**
	 * Private, so it can be sent only through mineProDetailClick.
	 */
	private static final String MINE_PRODETAIL = "mine_pro_detail";

	// 分享朋友圈
	public static final String SHAREPYQ = "sharePyq";
	// 分享QQ
	public static final String SHAREQQ = "shareQQ";
	// 分享微信
	public static final String SHAREWX = "shareWx";
	// 意见反馈
	public static final String FEEDBACK = "feedback";
	// 底部我的
	public static final String USER = "user";

	/***
	 * 未登录注册有礼
	 * @param context
	 */
	public static void loginGiftClickStatistics(Context context){
		// The six home-button methods pair each logged-out id (HOME_BUT0, HOME_BUT1, HOME_BUT2)
		// with a logged-in id ending in In. The caller must choose the method that matches the
		// login state, because the label alone does not separate the counts.
		MobclickAgent.onEvent(context,HOME_BUT0,"未登录注册有礼");
	}

	/***
	 * 登录存钱罐
	 * @param context
	 */
	public static void loginWalletClickStatistics(Context context){
		MobclickAgent.onEvent(context,HOME_BUT0IN,"登录存钱罐");
	}

	/***
	 * 未登录忠诚奖励
	 * @param context
	 */
	public static void loyalGiftClickStatistics(Context context){
		MobclickAgent.onEvent(context,HOME_BUT1,"未登录忠诚奖励");
	}

	/***
	 * 登录忠诚奖励
	 * @param context
	 */
	public static void loyalGiftInClickStatistics(Context context){
		MobclickAgent.onEvent(context,HOME_BUT1IN,"登录忠诚奖励");
	}

	/***
	 * 未登录邀请好友
	 * @param context
	 */
	public static void inviteGiftClickStatistics(Context context){
		MobclickAgent.onEvent(context,HOME_BUT2,"未登录邀请好友");
	}

	/***
	 * 登录邀请好友
	 * @param context
	 */
	public static void inviteGiftInClickStatistics(Context context){
		MobclickAgent.onEvent(context,HOME_BUT2IN,"登录邀请好友");
	}

	/***
	 * 登录转入
	 * @param context
	 */
	public static void loginInMoneyClickStatistics(Context context){
		// The logged-in transfer-in click goes to HOME_FUNDIN and the logged-out one goes to
		// HOME_FUNDIN0 through noLoginInMoneyClickStatistics, so the two are counted apart.
		MobclickAgent.onEvent(context,HOME_FUNDIN,"登录转入");
	}

	/***
	 * 登录转出
	 * @param context
	 */
	public static void loginOutMoneyClickStatistics(Context context){
		MobclickAgent.onEvent(context,HOME_FUNDOUT,"登录转出");
	}

	/***
	 * 未登录转入
	 * @param context
	 */
	public static void noLoginInMoneyClickStatistics(Context context){
		MobclickAgent.onEvent(context,HOME_FUNDIN0,"未登录转入");
	}

	/***
	 * 平台规则帮助
	 * @param context
	 */
	public static void platformDescClickStatistics(Context context){
		MobclickAgent.onEvent(context,HOME_H,"平台规则");
	}

	/***
	 * 首页弹窗关闭点击
	 * @param context
	 */
	public static void homePopCloseClickStatistics(Context context){
		// This overload sends HOME_POPCLOSE with a fixed label. The map overload sends
		// HOME_POPCLOSE_NEW, so the two kinds of close click fall under different event ids.
		MobclickAgent.onEvent(context,HOME_POPCLOSE,"首页弹窗关闭点击");
	}

	/***
	 * 首页弹窗关闭点击（新）
	 * @param context
	 */
	public static void homePopCloseClickStatistics(Context context, HashMap<String, String> map){
		// The caller's map is forwarded as the event's attributes. No keys are added here.
		MobclickAgent.onEvent(context,HOME_POPCLOSE_NEW,map);
	}

	/***
	 * 首页弹窗点击
	 * @param context
	 */
	public static void homePopClickStatistics(Context context){
		// The no-argument form reports HOME_POP. The map overload below reports HOME_POPNEW
		// instead, so the choice of overload decides the event id.
		MobclickAgent.onEvent(context,HOME_POP,"首页弹窗点击");
	}

	/***
	 * 首页弹窗点击（带参数）
	 * @param context
	 */
	public static void homePopClickStatistics(Context context, HashMap<String, String> map){
		// All detail about the popup comes from the caller's map.
		MobclickAgent.onEvent(context,HOME_POPNEW,map);
	}

	/***
	 * 点击合同
	 * @param context
	 */
	public static void contractClickStatistics(Context context){
		MobclickAgent.onEvent(context,HT_CLICK,"点击合同");
	}

	/***
	 * 风险确认书
	 * @param context
	 */
	public static void riskClickStatistics(Context context){
		MobclickAgent.onEvent(context,FX_CLICK,"风险确认书");
	}

	/***
	 * 项目介绍
	 * @param context
	 */
	public static void projectDescClickStatistics(Context context){
		MobclickAgent.onEvent(context,PRO_CLICK,"项目介绍");
	}

	/***
	 * 我的-客服热线
	 * @param context
	 */
	public static void customClickStatistics(Context context){
		// This is the only method that sends the MINE id. The hotline click is recorded under
		// MINE, not under a dedicated id.
		MobclickAgent.onEvent(context,MINE,"客服热线");
	}

	/***
	 * 登录后存钱罐点击
	 * @param context
	 */
	public static void myWalletClickStatistics(Context context){
		MobclickAgent.onEvent(context,MYWALLETDETAIL,"登录后存钱罐点击");
	}

	/***
	 * 登录后券包点击
	 * @param context
	 */
	public static void myTicketClickStatistics(Context context){
		MobclickAgent.onEvent(context,TICKET,"登录后券包点击");
	}

	/***
	 * 登录后钱罐明细点击
	 * @param context
	 */
	public static void walletDetailClickStatistics(Context context){
		MobclickAgent.onEvent(context,WALLETDETAIL,"登录后钱罐明细点击");
	}

	/***
	 * 登录点击持有定期
	 * @param context
	 */
	public static void myregularClickStatistics(Context context){
		MobclickAgent.onEvent(context,MYREGULAR,"登录点击持有定期");
	}

	/***
	 * 我的奖励
	 * @param context
	 */
	public static void myGiftClickStatistics(Context context){
		MobclickAgent.onEvent(context,MYGIFT,"我的奖励");
	}

	/***
	 * 理财页banner
	 * @param context
	 */
	public static void proBannerClickStatistics(Context context){
		// The id is private to this class, so this method is the only way to record it.
		MobclickAgent.onEvent(context,PRO_BANNER,"理财页banner");
	}

	/***
	 * 点击分享QQ
	 * @param context
	 */
	public static void shareQQClickStatistics(Context context){
		MobclickAgent.onEvent(context,UMengStatisticsUtils.SHAREQQ,"点击分享QQ");
	}

	/***
	 * 点击分享微信
	 * @param context
	 */
	public static void shareWXClickStatistics(Context context){
		MobclickAgent.onEvent(context,UMengStatisticsUtils.SHAREWX,"点击分享微信");
	}

	/***
	 * 点击分享朋友圈
	 * @param context
	 */
	public static void shareCircleClickStatistics(Context context){
		MobclickAgent.onEvent(context,UMengStatisticsUtils.SHAREPYQ,"点击分享朋友圈");
	}

	/***
	 * 点击意见反馈
	 * @param context
	 */
	public static void feedBackClickStatistics(Context context){
		MobclickAgent.onEvent(context,UMengStatisticsUtils.FEEDBACK,"点击意见反馈");
	}

	/***
	 * 底部存钱罐
	 * @param context
	 */
	public  static void recommendStatistics(Context context){
		// The four bottom-tab methods each send one fixed id with a fixed label.
		MobclickAgent.onEvent(context,QUALITY,"底部存钱罐");
	}

	/***
	 * 底部理财
	 * @param context
	 */
	public  static void projectStatistics(Context context){
		MobclickAgent.onEvent(context,FINANCING,"底部理财");
	}

	/***
	 * 底部发现
	 * @param context
	 */
	public static  void findStatistics(Context context){
		// DISCOVER is a different id from DISCOVERY, which findItemStatistics sends with an
		// attribute map.
		MobclickAgent.onEvent(context,DISCOVER,"底部发现");
	}

	/***
	 * 底部我的
	 * @param context
	 */
	public static  void mineStatistics(Context context){
		// Sends USER, not MINE. MINE is reserved for customClickStatistics.
		MobclickAgent.onEvent(context,USER,"底部我的");
	}

	/***
	 * banner位置点击
	 * @param context
	 * @param value
	 */
	public  static void bannerParameterStatistics(Context context, HashMap<String, String> value){
		// Every banner position shares the single id HOMEBANNER, so which banner was tapped is
		// carried only in the caller's map.
		MobclickAgent.onEvent(context,HOMEBANNER,value);
	}

	/***
	 * 项目title点击，跳转到详情
	 * @param context
	 * @param value
	 */
	public  static void projectClickStatistics(Context context, HashMap<String, String> value){
		// All projects share the PROJECT id, so the tapped project must be identified through the
		// map's entries.
		MobclickAgent.onEvent(context,PROJECT,value);
	}


	/***
	 * 发现item点击
	 * @param context
	 * @param value
	 */
	public  static void findItemStatistics(Context context, HashMap<String, String> value){
		// The tapped discovery entry is told apart only by the caller's map.
		MobclickAgent.onEvent(context,DISCOVERY,value);
	}

	/***
	 * 点击push
	 * @param context
	 */
	public  static void jPushClickStatistics(Context context){
		MobclickAgent.onEvent(context,JPUSH,"点击push次数");
	}

	/***
	 * 购买项目点击
	 * @param context
	 */
	public  static void buyProClickStatistics(Context context, HashMap<String, String> map){
		// No fixed label is attached here. Everything describing the purchase click comes from the
		// map.
		MobclickAgent.onEvent(context,UMengStatisticsUtils.BUYPRO,map);
	}
/***
 * 消息中心点击次数
 * @param context
 */
public  static void messageCenterClickStatistics(Context context){
	// MESSAGE_CENTER counts entry into the message center. Clicks on individual messages are
	// counted separately by messageClickStatistics.
	MobclickAgent.onEvent(context,UMengStatisticsUtils.MESSAGE_CENTER,"消息中心入口");
}

	/***
	 * 广告关闭点击次数
	 * @param context
	 */
	public static void adHomeCloseClickStatistics(Context context) {
		// Each of the two ad-bar methods sends its own id, so closes and opens are counted
		// separately.
		MobclickAgent.onEvent(context, UMengStatisticsUtils.AD_CLOSE, "首页广告条关闭点击");
	}

	/***
	 * 广告点击点击次数
	 * @param context
	 */
	public static void adHomeOpenClickStatistics(Context context) {
		MobclickAgent.onEvent(context, UMengStatisticsUtils.AD_OPEN, "首页广告条点击");
	}

	/***
	 * 持有定期按购买时间或到期时间排序点击次数
	 * @param context
	 */
	public static void orderRegularStatistics(Context context,boolean isIntime) {
		// true selects the purchase-time sort event and false selects the maturity-time sort
		// event. Exactly one event is sent per call.
		if(isIntime){
			MobclickAgent.onEvent(context, ORDERREGULAR_INTIME, "持有定期按购买时间排序");
		}else{
			MobclickAgent.onEvent(context, ORDERREGULAR_OUTTIME, "持有定期按到期时间排序");
		}
	}

	/***
	 * 点击消息中心的消息
	 * @param context
	 * @param isSystem
	 */
	public static void messageClickStatistics(Context context,boolean isSystem) {
		// isSystem true records SYSTEM_MESSAGE and false records PERSON_MESSAGE, so every call
		// counts toward exactly one of the two.
		if(isSystem){
			MobclickAgent.onEvent(context, SYSTEM_MESSAGE, "系统消息点击");
		}else{
			MobclickAgent.onEvent(context, PERSON_MESSAGE, "我的消息点击");
		}
	}

	// type: 0 收益, 1 转入, 2 转出
	public static void walletInOutStatistics(Context context,int type) {
		// Example: type 1 sends WALLETDETAIL_IN. A value such as 3 or -1 matches no case, and
		// because there is no default branch, nothing is sent.
		switch (type){
			case 0:
				MobclickAgent.onEvent(context, WALLETDETAIL_INCOME, "点击钱罐明细收益");
				break;
			case 1:
				MobclickAgent.onEvent(context, WALLETDETAIL_IN, "点击钱罐明细转入");
				break;
			case 2:
				MobclickAgent.onEvent(context, WALLETDETAIL_OUT, "点击钱罐明细转出");
				break;
		}
	}

	public static void giftInOutStatistics(Context context,int type) {
		// Type 0 sends GIFT_IN and type 1 sends GIFT_OUT. Any other value falls through the switch
		// and records nothing.
		switch (type){
			case 0:
				MobclickAgent.onEvent(context, GIFT_IN, "点击我的奖励体验金");
				break;
			case 1:
				MobclickAgent.onEvent(context, GIFT_OUT, "点击我的奖励的奖励");
				break;
		}
	}

	/**
	 * Records MINE_ABOUTUS with a fixed label.
	 */
	public static void mineAboutUsClick(Context context) {
			MobclickAgent.onEvent(context, MINE_ABOUTUS, "点击我的页面了解茂茂");
	}
	/**
	 * Records INVITE_ACT with a fixed label.
	 */
	public static void mineInviteActClick(Context context) {
		MobclickAgent.onEvent(context, INVITE_ACT, "点击我的页面立赚13.5%");
	}
	/**
	 * Only this method can send the private MINE_PRODETAIL id.
	 */
	public static void mineProDetailClick(Context context) {
		MobclickAgent.onEvent(context, MINE_PRODETAIL, "点击我的页面投资明细");
	}

}
