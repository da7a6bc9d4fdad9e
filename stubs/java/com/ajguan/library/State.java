// Stand-in for EasyRefreshLayout's State: where a pull-to-refresh stands.
package com.ajguan.library;

public enum State {
    RESET, PULL, REFRESHING, COMPLETE
}
