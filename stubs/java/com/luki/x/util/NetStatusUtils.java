// Stand-in for luki X's NetStatusUtils: the device's network state, read from ConnectivityManager.
package com.luki.x.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.ContextHolder;

public class NetStatusUtils {

    public enum NetType {
        NONE, WIFI, MOBILE
    }

    public static NetType getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }

    /** Whether the application has a network. */
    public static boolean hasNetwork() {
        return getNetType(ContextHolder.context) != NetType.NONE;
    }
}
