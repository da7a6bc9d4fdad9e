package com.zaldedor.app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.zaldedor.app.utils.DBUtils;

/**
 * Start-up work that can wait until the first screen is up, run off the main thread.
 */
public class InitializeService extends IntentService {

    public InitializeService() {
        super("InitializeService");
    }

    public static void start(Context context) {
        context.startService(new Intent(context, InitializeService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Opens (and on first run creates) the read-marks database, so the home list does not.
        DBUtils.getDB(getApplicationContext()).getWritableDatabase();
    }
}
