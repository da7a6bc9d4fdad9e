/*
 * Retrofit contract for the personal message centre. It sends feedback, reads FAQs, counts unread
 * messages, and pages through system letters, personal letters, replies to the user's comments and
 * likes on them. The four paged lists send only a start offset besides the token, with no limit
 * field. The reply and like lists share NewsCommentBean with the news comment screen.
 */
package com.zaldedor.app.revision.api.personal;

import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.bean.personal.FAQResultBean;
import com.zaldedor.app.revision.model.bean.personal.MessageBubbleResult;
import com.zaldedor.app.revision.model.bean.personal.MessageResultBean;
import com.zaldedor.app.revision.model.home.child.NewsCommentBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * A null token or opinion is dropped from the form body, because Retrofit omits null field values
 * rather than sending them.
 */
public interface PersonalMessageApi {

    // 提交意见
    @POST("msg/suggest")
    @FormUrlEncoded
    Observable<CommonResultBean> commitOpinoin(@Field("content") String opinion);

    // 查询常见问题
    @POST("msg/question")
    @FormUrlEncoded
    Observable<FAQResultBean> getFAQs(@Field("token") String token);

    // 查询消息气泡
    @POST("msg/countUnreadMessage")
    @FormUrlEncoded
    Observable<MessageBubbleResult> getMessageBubble(@Field("token") String token);

    // 系统 信件列表
    @POST("msg/listMessageSystem")
    @FormUrlEncoded
    Observable<MessageResultBean> getSystemMessage(@Field("token") String token, @Field("start") int start);

    // 个人信件列表
    @POST("msg/listMessagePersonal")
    @FormUrlEncoded
    Observable<MessageResultBean> getPersonalMessage(@Field("token") String token, @Field("start") int start);

    // 更新消息评论列表
    @POST("info/listCommentToMe")
    @FormUrlEncoded
    Observable<NewsCommentBean> updateCommentList(@Field("token") String token, @Field("start") int start);

    // 更新赞列表
    @POST("info/listLikeMyComment")
    @FormUrlEncoded
    Observable<NewsCommentBean> updateZanList(@Field("token") String token, @Field("start") int start);
}
