/*
 * Loads the search screen's hot words. getHotwords sends one request through a SearchApi service
 * and, on the main thread, passes a successful non-null result to ISearchView.updateHotwords. Code
 * 21013 opens the token-failure dialog through the stored context. Any other code, and every
 * thrown error, leaves the view unchanged.
 */
package com.zaldedor.app.revision.presenter.home.child;

import android.content.Context;

import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.presenter.BasePresenter;
import com.zaldedor.app.revision.api.home.SearchApi;
import com.zaldedor.app.revision.model.home.child.HotwordResult;
import com.zaldedor.app.revision.mvpView.home.ISearchView;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SearchPresenter extends BasePresenter<ISearchView> {

    public static final int CODE_SUCCESS = 0;

    private Context mContext;

    public SearchPresenter(ISearchView mvpView, Context mContext) {
        super(mvpView);
        this.mContext = mContext;
    }

    /**
     * 功能描述：获取热词
     */
    public void getHotwords(){
        // Nothing is requested while no view is attached.
        if(mvpView != null){
            mRxManager.add(
                    MyRetrofitCreateHelper.createBaseParamsApi(SearchApi.class,
                            "https://newsapp.example/api/").getHotwords("")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<HotwordResult>() {
                                @Override
                                public void accept(HotwordResult result) throws Exception {
                                    // A success code with a null result is treated like any other
                                    // unhandled code and dropped.
                                    if(result.getCode() == CODE_SUCCESS && result.getResult() != null){
                                        mvpView.updateHotwords(result.getResult());
                                    }else if(21013 == result.getCode()){
                                        DialogUtils.showTokenFailedDialog(mContext);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                // Errors are swallowed, so a failed request shows nothing and the
                                // hot-word list keeps its previous content.
                                @Override
                                public void accept(Throwable e) throws Exception {
                                }
                            }));
        }
    }

}
