/*
 * Asks the server whether the find screen should show a calculator and passes the answer to the
 * attached IFindView as a boolean. The request runs only if mvpView is non-null, its result is
 * delivered on the Android main thread, and its subscription is added to mRxManager; code 21013
 * opens the token-failed dialog with the stored Context instead.
 */
package com.zaldedor.app.revision.presenter.find;

import android.content.Context;

import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.presenter.BasePresenter;
import com.zaldedor.app.revision.api.find.FindApi;
import com.zaldedor.app.revision.model.find.CalculatorVisiableResult;
import com.zaldedor.app.revision.mvpView.find.IFindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 发现
 *
 */

public class FindPresenter extends BasePresenter<IFindView> {
    private Context mContext;

    public FindPresenter(IFindView iFindView, Context context) {
        super(iFindView);
        this.mContext = context;
    }

    /**
     * 发现页：是否显示计算器
     */
    public void getCalVisible() {
        if (mvpView != null) {
            mRxManager.add(MyRetrofitCreateHelper.createBaseParamsApi(FindApi.class, "https://backend.example/api/")
                    .getCalculatorVisiable("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CalculatorVisiableResult>() {
                        @Override
                        public void accept(CalculatorVisiableResult result) throws Exception {
                            // Only the string "1" in the result's find field shows the calculator:
                            // "1" gives true, while "0" or null gives false.
                            if (result.getCode() == 0 && result.getResult() != null) {
                                mvpView.showCalculator("1".equals(result.getResult().getFind()));//是否显示
                            } else if (21013 == result.getCode()) {
                                DialogUtils.showTokenFailedDialog(mContext);//token过期
                            } else {
                                // A failing code other than 21013 falls back to showing the
                                // calculator, while a thrown error leaves showCalculator uncalled.
                                mvpView.showCalculator(true);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }));
        }
    }
}
