/*
 * Settings callback that receives a UserInfoBean.UserInfo to display.
 */
package com.zaldedor.app.revision.mvpView.personal.child;

import com.zaldedor.app.revision.model.bean.personal.UserInfoBean;

/**
 * 设置
 *
 */

public interface ISettingsView {
    void showUserInfo(UserInfoBean.UserInfo userInfo);
}
