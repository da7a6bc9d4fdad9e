/*
 * Retrofit contract for the home screen, covering banner and notice data, a paged news list, news
 * detail, platform configuration, and two calls that report a view of a news item or an activity.
 * Every method is a form-encoded POST whose parameters become URL-encoded body fields. Every call
 * returns a cold Observable, so each subscription sends its own request.
 */
package com.zaldedor.app.revision.api.home;

import com.zaldedor.app.revision.model.bean.AppConstantBean;
import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.home.HomeInfoBean;
import com.zaldedor.app.revision.model.home.NewsDetailBean;
import com.zaldedor.app.revision.model.home.NewsInfoBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Item ids travel as int for the view counters but as String for getNewsDetail, so callers convert
 * to match each signature.
 */
public interface HotNewsApi {

    /**
     * Interface fields are implicitly public static final; the relative paths below resolve
     * against whichever base URL the Retrofit instance is built with, not against this constant.
     */
    String HOST ="https://api.example/api/";

    // 获取首页活动列表
    @POST("mainPage/bannerActivity")
    @FormUrlEncoded
    Observable<HomeInfoBean> getBannerList(@Field("token") String token);

    // 获取banner 列表、消息通知

    @POST("mainPage/bannerAndNotify")
    @FormUrlEncoded
    Observable<HomeInfoBean> getHomeInfo(@Field("token") String token);

    // 获取热点新闻列表  热点 和 活动 都用此接口

    @POST("activity/listActivityAndInfomation")
    @FormUrlEncoded
    Observable<NewsInfoBean> getNewsList(@Field("start")int start, @Field("limit")int limit);

    // 更新 资讯 浏览量

    @POST("info/clickInformation")
    @FormUrlEncoded
    Observable<CommonResultBean> updatePageview(@Field("informationId")int informationId);

    // 获取新闻详情

    @POST("info/getInformationDetail")
    @FormUrlEncoded
    Observable<NewsDetailBean> getNewsDetail(@Field("informationId")String informationId);

    // 获取平台配置信息

    @POST("constant/platformInfo")
    @FormUrlEncoded
    Observable<AppConstantBean> getAppconfig(@Field("token")String token);

    // 更新活动浏览量

    @POST("activity/clickActivity")
    @FormUrlEncoded
    Observable<CommonResultBean> updateActivityView(@Field("id")int id);
}
