/*
 * Receives hotword data as HotwordBean for the implementing search screen.
 */
package com.zaldedor.app.revision.mvpView.home;

import com.zaldedor.app.revision.model.home.child.HotwordBean;

public interface ISearchView {
    void updateHotwords(HotwordBean result);
}
