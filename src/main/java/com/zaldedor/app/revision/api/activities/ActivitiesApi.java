package com.zaldedor.app.revision.api.activities;

import com.zaldedor.app.revision.model.find.ActicityResultBean;

import unnamed.brd;
import unnamed.cqu;
import unnamed.cqw;
import unnamed.crg;

/**
 * Both calls send the same type code and return ActicityResultBean; only the endpoint path
 * differs.
 */
public interface ActivitiesApi {

    // Action = > listActivity

    @crg(a = "activity/listActivity")
    @cqw
    brd<ActicityResultBean> getActivityList(@cqu(a = "type") int type);

    /**
     * MyCollectionApi.getMyActivityList has this same name but calls activity/listActivity, not
     * this path.
     */
    @crg(a = "activity/myActivity")
    @cqw
    brd<ActicityResultBean> getMyActivityList(@cqu(a = "type") int type);
}
