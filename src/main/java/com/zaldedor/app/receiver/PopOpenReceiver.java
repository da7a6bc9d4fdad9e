/*
 * Receives two broadcast actions and forwards the int extra "_ID" to the listener.
 */
package com.zaldedor.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PopOpenReceiver extends BroadcastReceiver {
    public final static String POP_HONME = "cn.ydjr.app.home";
    public final static String POP_MINE = "cn.ydjr.app.mine";
    private PopOpenListener listener;

    public PopOpenReceiver(PopOpenListener listener){
        this.listener=listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Defaults to -1 when the intent carries no "_ID" extra.
        int id = intent.getIntExtra("_ID",-1);
        // Both actions lead to the same popOpen call, and other actions are ignored; the listener
        // must be non-null.
        switch (action){
            case POP_HONME:
            case POP_MINE:
                listener.popOpen(id);
                break;
        }
    }

    public interface PopOpenListener {
        void popOpen(int id);
    }

}
