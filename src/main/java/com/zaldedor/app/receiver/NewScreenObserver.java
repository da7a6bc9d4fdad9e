/*
 * Tracks whether the screen is on by listening for screen-on and screen-off broadcasts. The
 * constructor registers the receiver at once, and unRegisterReceiver must be called to release it
 * from the context. The inner receiver writes the outer screenFlag, which callers read through
 * getScreenFlag or can override with setScreenFlag.
 */
package com.zaldedor.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import android.util.Log;

public class NewScreenObserver {
    private static String TAG = "NewScreenObserver";
    private Context mContext;
    /**
     * Starts false whatever the real screen state is, and changes only when a broadcast arrives or
     * the setter is called.
     */
    private boolean screenFlag = false;
    /**
     * Lets unRegisterReceiver skip unregistering when nothing is registered, so calling it twice
     * does nothing.
     */
    private boolean receiverFlag = false;
    private ScreenBroadcastReceiver sbReceiver;

    public NewScreenObserver(Context context) {
        this.mContext = context;
        sbReceiver = new ScreenBroadcastReceiver();
        registerReceiver();
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // The constructor already registers, so calling this again registers the same receiver
        // once more.
        mContext.registerReceiver(sbReceiver, filter);
        receiverFlag = true;
    }

    public void unRegisterReceiver() {
        if (receiverFlag) {
            mContext.unregisterReceiver(sbReceiver);
            receiverFlag = false;
        }
    }


    class ScreenBroadcastReceiver extends BroadcastReceiver {

        private String action = null;

        private ScreenBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Both actions log at error level, and any other action leaves screenFlag as it is.
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                screenFlag = true;
                Log.e(TAG, "屏幕开启");
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                screenFlag = false;
                Log.e(TAG, "屏幕关闭");
            }
        }
    }

    public boolean getScreenFlag() {
        return screenFlag;
    }

    public void setScreenFlag(boolean flag) {
        this.screenFlag = flag;
    }
}
