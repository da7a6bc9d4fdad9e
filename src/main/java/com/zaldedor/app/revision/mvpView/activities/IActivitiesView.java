/*
 * Callbacks an activities screen implements to receive a list of ActivityDetailBean records with
 * an int type, banner data as HomeInfoBean, or a no-data message.
 */
package com.zaldedor.app.revision.mvpView.activities;

import com.zaldedor.app.revision.model.find.ActivityDetailBean;
import com.zaldedor.app.revision.model.home.HomeInfoBean;

import java.util.List;

public interface IActivitiesView {
    void updateActivitiesList(List<ActivityDetailBean> activityList, int type);
    void showBanner(HomeInfoBean bean);
    void noData(String msg);
}
