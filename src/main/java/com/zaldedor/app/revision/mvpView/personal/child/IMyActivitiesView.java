/*
 * Callbacks for an activities list view: a list of ActivityDetailBean with an int type, or a
 * no-data message.
 */
package com.zaldedor.app.revision.mvpView.personal.child;

import com.zaldedor.app.revision.model.find.ActivityDetailBean;

import java.util.List;

/**
 * 我报名的活动
 *
 */

public interface IMyActivitiesView {
    void updateActivitiesList(List<ActivityDetailBean> activityDetailBeanList,int type);
    void noData(String msg);
}
