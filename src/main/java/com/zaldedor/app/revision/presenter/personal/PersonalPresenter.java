/*
 * Fetches message-bubble data for the personal screen and passes it to IPersonalView.showMsgBubble
 * on the main thread. Only one outcome reaches the view: code 0 with a non-null result. No branch
 * handles 21013 or any other code, and thrown errors are swallowed, so a failed call leaves the
 * bubble as it was.
 */
package com.zaldedor.app.revision.presenter.personal;

import android.content.Context;

import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.presenter.BasePresenter;
import com.zaldedor.app.revision.api.personal.PersonalMessageApi;
import com.zaldedor.app.revision.model.bean.personal.MessageBubbleResult;
import com.zaldedor.app.revision.mvpView.personal.IPersonalView;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PersonalPresenter extends BasePresenter<IPersonalView> {

    private Context mContext;

    public PersonalPresenter(IPersonalView mvpView, Context context) {
        super(mvpView);
        this.mContext = context;
    }

    /**
     * 功能描述：获取消息提示泡泡
     */
    public void getMsgBubble(){
        // The request is only started when a view is attached.
        if(mvpView != null){
            mRxManager.add(
                    MyRetrofitCreateHelper.createBaseParamsApi(PersonalMessageApi.class,
                            "https://newsapp.example/api/")
                            .getMessageBubble("").observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<MessageBubbleResult>() {
                                @Override
                                public void accept(MessageBubbleResult result) throws Exception {
                                    // The literal 0 is the success code, the same value the other
                                    // presenters name CODE_SUCCESS.
                                    if(result.getCode() == 0 && result.getResult() != null){
                                        mvpView.showMsgBubble(result.getResult());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                // Empty handler: a network or parsing failure is not reported
                                // anywhere.
                                @Override
                                public void accept(Throwable e) throws Exception {
                                }
                            }));

        }
    }
}
