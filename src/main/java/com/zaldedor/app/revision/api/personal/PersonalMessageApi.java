package com.zaldedor.app.revision.api.personal;

import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.bean.personal.FAQResultBean;
import com.zaldedor.app.revision.model.bean.personal.MessageBubbleResult;
import com.zaldedor.app.revision.model.bean.personal.MessageResultBean;
import com.zaldedor.app.revision.model.home.child.NewsCommentBean;

import unnamed.brd;
import unnamed.cqu;
import unnamed.cqw;
import unnamed.crg;

/**
 * commitOpinoin sends its argument under the key content. The message, comment and like lists page
 * by start alone, with no limit. The comment and like lists return NewsCommentBean, the same type
 * as the news comment list.
 */
public interface PersonalMessageApi {

    // 提交意见
    @crg(a = "msg/suggest")
    @cqw
    brd<CommonResultBean> commitOpinoin(@cqu(a = "content") String opinion);

    // 查询常见问题
    @crg(a = "msg/question")
    @cqw
    brd<FAQResultBean> getFAQs(@cqu(a = "token") String token);

    // 查询消息气泡
    @crg(a = "msg/countUnreadMessage")
    @cqw
    brd<MessageBubbleResult> getMessageBubble(@cqu(a = "token") String token);

    // 系统 信件列表
    @crg(a = "msg/listMessageSystem")
    @cqw
    brd<MessageResultBean> getSystemMessage(@cqu(a = "token") String token, @cqu(a = "start") int start);

    // 个人信件列表
    @crg(a = "msg/listMessagePersonal")
    @cqw
    brd<MessageResultBean> getPersonalMessage(@cqu(a = "token") String token, @cqu(a = "start") int start);

    // 更新消息评论列表
    @crg(a = "info/listCommentToMe")
    @cqw
    brd<NewsCommentBean> updateCommentList(@cqu(a = "token") String token, @cqu(a = "start") int start);

    // 更新赞列表
    @crg(a = "info/listLikeMyComment")
    @cqw
    brd<NewsCommentBean> updateZanList(@cqu(a = "token") String token, @cqu(a = "start") int start);
}
