package com.zaldedor.app.revision.api.home;

import com.zaldedor.app.revision.model.bean.AppConstantBean;
import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.home.HomeInfoBean;
import com.zaldedor.app.revision.model.home.NewsDetailBean;
import com.zaldedor.app.revision.model.home.NewsInfoBean;

import unnamed.brd;
import unnamed.cqu;
import unnamed.cqw;
import unnamed.crg;

/**
 * getBannerList and getHomeInfo both return HomeInfoBean but call different paths. updatePageview
 * takes the news id as an int, while getNewsDetail takes it as a String. getAppconfig repeats the
 * path and result type of AppConfigApi.getAppconfig.
 */
public interface HotNewsApi {

    /**
     * The same value is declared separately in RegisterAndLoginApi and UpdateUserInfoApi, so
     * changing it here does not change those copies. Image URLs in the beans use a different host.
     */
    String HOST ="https://api.example/api/";

    // 获取首页活动列表
    @crg(a = "mainPage/bannerActivity")
    @cqw
    brd<HomeInfoBean> getBannerList(@cqu(a = "token") String token);

    // 获取banner 列表、消息通知

    @crg(a = "mainPage/bannerAndNotify")
    @cqw
    brd<HomeInfoBean> getHomeInfo(@cqu(a = "token") String token);

    // 获取热点新闻列表  热点 和 活动 都用此接口

    @crg(a = "activity/listActivityAndInfomation")
    @cqw
    brd<NewsInfoBean> getNewsList(@cqu(a = "start")int start, @cqu(a = "limit")int limit);

    // 更新 资讯 浏览量

    @crg(a = "info/clickInformation")
    @cqw
    brd<CommonResultBean> updatePageview(@cqu(a = "informationId")int informationId);

    // 获取新闻详情

    @crg(a = "info/getInformationDetail")
    @cqw
    brd<NewsDetailBean> getNewsDetail(@cqu(a = "informationId")String informationId);

    // 获取平台配置信息

    @crg(a = "constant/platformInfo")
    @cqw
    brd<AppConstantBean> getAppconfig(@cqu(a = "token")String token);

    // 更新活动浏览量

    @crg(a = "activity/clickActivity")
    @cqw
    brd<CommonResultBean> updateActivityView(@cqu(a = "id")int id);
}
