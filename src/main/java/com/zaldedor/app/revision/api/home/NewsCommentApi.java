/*
 * Retrofit contract for comment and favourite actions on one news item: posting, deleting and
 * liking comments, paging the comment list, collecting and uncollecting the item, and checking
 * whether an item exists. News ids are sent as int and comment ids as String, so callers convert
 * before calling.
 */
package com.zaldedor.app.revision.api.home;

import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.home.NewsInfoBean;
import com.zaldedor.app.revision.model.home.child.NewsCommentBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * In writeComment a null quoteCommentId is left out of the body, because Retrofit skips null field
 * values. checkNewsExist reuses the paged list endpoint with an extra id field, so existence has
 * to be read from the page it returns.
 */
public interface NewsCommentApi {

    // 写回复
    @POST("info/commentInformation")
    @FormUrlEncoded
    Observable<CommonResultBean> writeComment(@Field("informationId") int informationId, @Field("content") String content, @Field("quoteCommentId") String quoteCommentId);

    // 删除评论
    @POST("info/deleteComment")
    @FormUrlEncoded
    Observable<CommonResultBean> deleteComment(@Field("id")String commentId);

    // 获取评论列表

    @POST("info/listInformationComment")
    @FormUrlEncoded
    Observable<NewsCommentBean> getCommentList(@Field("informationId")int informationId, @Field("start")int start, @Field("limit")int limit, @Field("orderBy")int orderBy);

    // 点赞

    @POST("info/likeComment")
    @FormUrlEncoded
    Observable<CommonResultBean> praise(@Field("commentId")String commentId);

    // 收藏资讯

    @POST("info/collectionInformation")
    @FormUrlEncoded
    Observable<CommonResultBean> collectNews(@Field("informationId")int informationId);

    // 取消收藏资讯

    @POST("info/cancelCollectionInformation")
    @FormUrlEncoded
    Observable<CommonResultBean> unCollectNews(@Field("informationId")int informationId);

    // 根据新闻ID获取新闻信息  判断新闻是否存在
    @POST("info/listInformation")
    @FormUrlEncoded
    Observable<NewsInfoBean> checkNewsExist(@Field("start")int start, @Field("limit")int limit, @Field("id")int id);
}
