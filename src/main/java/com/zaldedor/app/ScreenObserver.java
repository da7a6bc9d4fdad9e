/*
 * Wraps one BroadcastReceiver that turns the screen on and off broadcasts into calls on a single
 * listener. requestScreenStateUpdate sets the listener and registers, stopScreenStateUpdate
 * unregisters, and mRegistered keeps the two balanced.
 */
package com.zaldedor.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the screen switching on and off, from the platform's SCREEN_ON / SCREEN_OFF broadcasts.
 */
public class ScreenObserver {

    private Context mContext;
    private ScreenStateListener mListener;
    private boolean mRegistered;

    /**
     * Runs on the main thread for each broadcast, and it reads mListener, which
     * requestScreenStateUpdate assigns before registering.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                mListener.onScreenStateChange(true);
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                mListener.onScreenStateChange(false);
            }
        }
    };

    public ScreenObserver(Context context) {
        mContext = context;
    }

    public void requestScreenStateUpdate(ScreenStateListener listener) {
        mListener = listener;
        // These two actions reach only receivers registered in code, which is why the filter is
        // built here.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(mReceiver, filter);
        mRegistered = true;
    }

    /** Safe to call more than once (exit() and onTerminate() both stop it). */
    public void stopScreenStateUpdate() {
        if (mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }

    public interface ScreenStateListener {
        void onScreenStateChange(boolean isScreenOn);
    }
}
