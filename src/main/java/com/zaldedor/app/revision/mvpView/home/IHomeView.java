/*
 * Callbacks a home screen implements: full home info, the hot news list, a refresh of one row by
 * position, an empty-news message, logo data from AppConstant, and hotword data as HotwordBean.
 */
package com.zaldedor.app.revision.mvpView.home;

import com.zaldedor.app.revision.model.bean.AppConstant;
import com.zaldedor.app.revision.model.home.HomeInfoBean;
import com.zaldedor.app.revision.model.home.NewsInfo;
import com.zaldedor.app.revision.model.home.child.HotwordBean;

import java.util.List;

public interface IHomeView {

    void showHomeInfo(HomeInfoBean result);
    void updateHotNews(List<NewsInfo> newsList);
    void itemNotifyChanged(int position);
    void noNewsData(String msg);
    void showLogo(AppConstant info);
    void updateHotwords(HotwordBean result);
}
