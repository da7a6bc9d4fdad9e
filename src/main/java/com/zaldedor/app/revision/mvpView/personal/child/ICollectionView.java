/*
 * Callbacks for a collection list view: a list of NewsInfo, a no-data message, or a notice that
 * uncollecting finished.
 */
package com.zaldedor.app.revision.mvpView.personal.child;

import com.zaldedor.app.revision.model.home.NewsInfo;

import java.util.List;

/**
 * 我的收藏
 *
 */

public interface ICollectionView {
    void getCollectionList(List<NewsInfo> infos);

    void getCollectionsNoData(String msg);
    void unCollectNews();
}
