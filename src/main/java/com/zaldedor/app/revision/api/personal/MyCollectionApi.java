package com.zaldedor.app.revision.api.personal;

import com.zaldedor.app.revision.model.find.ActicityResultBean;
import com.zaldedor.app.revision.model.home.NewsInfoBean;

import unnamed.brd;
import unnamed.cqu;
import unnamed.cqw;
import unnamed.crg;

/**
 * getMyActivityList here calls activity/listActivity, which ActivitiesApi uses for
 * getActivityList, not activity/myActivity.
 */
public interface MyCollectionApi {
    // 获取资讯收藏列表
    @crg(a = "info/listCollectionInformation")
    @cqw
    brd<NewsInfoBean> getCollectedNews(@cqu(a = "start") int start, @cqu(a = "limit") int limit);

    // 获取我的活动
    @crg(a = "activity/listActivity")
    @cqw
    brd<ActicityResultBean> getMyActivityList(@cqu(a = "type") int type);
}
