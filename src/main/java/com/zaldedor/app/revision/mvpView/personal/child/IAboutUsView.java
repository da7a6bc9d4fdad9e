/*
 * Callback that receives an AppConstant result for the view to show through showAboutUs.
 */
package com.zaldedor.app.revision.mvpView.personal.child;

import com.zaldedor.app.revision.model.bean.AppConstant;

/**
 * 关于我们
 *
 */

public interface IAboutUsView {
    void showAboutUs(AppConstant result);
}
