package com.zaldedor.app.revision.api.home;

import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.home.NewsInfoBean;
import com.zaldedor.app.revision.model.home.child.NewsCommentBean;

import unnamed.brd;
import unnamed.cqu;
import unnamed.cqw;
import unnamed.crg;

/**
 * Comment ids are Strings, while news ids are ints. deleteComment sends the comment id under the
 * key id, but praise sends it under commentId. checkNewsExist reuses the paged list path and adds
 * an id value to start and limit.
 */
public interface NewsCommentApi {

    // 写回复
    @crg(a = "info/commentInformation")
    @cqw
    brd<CommonResultBean> writeComment(@cqu(a = "informationId") int informationId, @cqu(a = "content") String content, @cqu(a = "quoteCommentId") String quoteCommentId);

    // 删除评论
    @crg(a = "info/deleteComment")
    @cqw
    brd<CommonResultBean> deleteComment(@cqu(a = "id")String commentId);

    // 获取评论列表

    @crg(a = "info/listInformationComment")
    @cqw
    brd<NewsCommentBean> getCommentList(@cqu(a = "informationId")int informationId, @cqu(a = "start")int start, @cqu(a = "limit")int limit, @cqu(a = "orderBy")int orderBy);

    // 点赞

    @crg(a = "info/likeComment")
    @cqw
    brd<CommonResultBean> praise(@cqu(a = "commentId")String commentId);

    // 收藏资讯

    @crg(a = "info/collectionInformation")
    @cqw
    brd<CommonResultBean> collectNews(@cqu(a = "informationId")int informationId);

    // 取消收藏资讯

    @crg(a = "info/cancelCollectionInformation")
    @cqw
    brd<CommonResultBean> unCollectNews(@cqu(a = "informationId")int informationId);

    // 根据新闻ID获取新闻信息  判断新闻是否存在
    @crg(a = "info/listInformation")
    @cqw
    brd<NewsInfoBean> checkNewsExist(@cqu(a = "start")int start, @cqu(a = "limit")int limit, @cqu(a = "id")int id);
}
