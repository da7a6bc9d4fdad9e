/*
 * Presenter for the settings screen that loads the signed-in user's profile and submits profile
 * edits. getUserInfo sends the token held in UserSession and shows the returned profile on the
 * ISettingsView. updateUserInfo sends the edited fields and, on success, stores the new username
 * in UserSession and announces the change with a local broadcast of ACTION_MODIFY_USERNAME. Both
 * deliver on the main thread, and code 21013 opens the token-failed dialog with mContext.
 */
package com.zaldedor.app.revision.presenter.personal.child;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.presenter.BasePresenter;
import com.zaldedor.app.revision.api.personal.UpdateUserInfoApi;
import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.revision.model.bean.personal.UserInfoBean;
import com.zaldedor.app.revision.mvpView.personal.child.ISettingsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class SettingsPresenter extends BasePresenter<ISettingsView> {
    private Context mContext;
    /**
     * Code 0 marks success in both response handlers.
     */
    private static final int STATUS_SUCCESS = 0;

    public static final String ACTION_DO_LOGOUT = "com.zaldedor.app.LOGOUT";
    /**
     * Action broadcast by updateUserInfo after a successful edit; receivers registered with
     * LocalBroadcastManager for this action learn that the username changed.
     */
    public static final String ACTION_MODIFY_USERNAME = "com.zaldedor.app.ACTION_MODIFY";

    public SettingsPresenter(ISettingsView mvpView, Context mContext) {
        super(mvpView);
        this.mContext = mContext;
    }

    /**
     * A null token from UserSession is sent as an empty string. Thrown errors are only printed, so
     * the view gets no callback on failure.
     */
    public void getUserInfo() {
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(UpdateUserInfoApi.class, "https://api.example/api/")
                    .getUserInfo(UserSession.getToken() == null ? "" : UserSession.getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UserInfoBean>() {
                        @Override
                        public void accept(UserInfoBean userInfoBean) throws Exception {
                            // Code 0 with a null result shows nothing, as does any code other than
                            // 0 and 21013.
                            if (userInfoBean.getCode() == STATUS_SUCCESS && userInfoBean.getResult() != null) {
                                mvpView.showUserInfo(userInfoBean.getResult());
                            } else if (21013 == userInfoBean.getCode()) {
                                DialogUtils.showTokenFailedDialog(mContext);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    }));
        }
    }

    /**
     * username is final because the success callback reads it to update UserSession; sex, province
     * and birthday are sent but not stored locally.
     */
    public void updateUserInfo(final String username, String sex, String province, String birthday) {
        MyRetrofitCreateHelper.createBaseParamsApi(UpdateUserInfoApi.class, "https://api.example/api/")
                .updateUserInfo(username, sex, province, birthday)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonResultBean>() {
                    @Override
                    public void accept(CommonResultBean commonResultBean) throws Exception {
                        if (commonResultBean.getCode() == STATUS_SUCCESS) {
                            // The session is updated before the broadcast, so receivers of
                            // ACTION_MODIFY_USERNAME that read UserSession already find the new
                            // name.
                            UserSession.setUsername(username);
                            // The Intent carries no extras; listeners get the new name only
                            // through UserSession.
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_MODIFY_USERNAME));
                        } else if (21013 == commonResultBean.getCode()) {
                            DialogUtils.showTokenFailedDialog(mContext);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only printed; the view is not told that the edit failed.
                        throwable.printStackTrace();
                    }
                });
    }
}
