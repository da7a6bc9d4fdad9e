// Stand-in for EasyRefreshLayout's IRefreshHeader: the header view told of each refresh state and of every move
// (y = pull distance now, lastY = before, refreshY = distance that starts a refresh).
package com.ajguan.library;

public interface IRefreshHeader {
    void reset();

    void pull();

    void refreshing();

    void onPositionChange(float y, float lastY, float refreshY, boolean isTouch, State state);

    void complete();
}
