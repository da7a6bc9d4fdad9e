/*
 * Platform list callbacks: a PlatformResultBean to display, an error message, or a notice that
 * uncollecting succeeded.
 */
package com.zaldedor.app.revision.mvpView.personal.child;

import com.zaldedor.app.revision.model.bean.personal.PlatformResultBean;

/**
 * 平台收藏
 *
 */

public interface IPlatformsView {
    void updatePlatformList(PlatformResultBean result);

    void updateError(String s);

    void uncollectSuccess();
}
