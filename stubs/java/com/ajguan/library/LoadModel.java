// Stand-in for EasyRefreshLayout's LoadModel: how the layout loads more; the app turns it off (NONE) and pages
// through its adapters instead, so the stand-in has no load-more of its own.
package com.ajguan.library;

public enum LoadModel {
    NONE
}
