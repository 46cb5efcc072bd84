/*
 * Holds the process-wide application instance, sets up the global script context at startup and
 * launches ChituMirrorService. It also tracks at most one KeepLiveActivity. The activity registers
 * itself through setKeepLiveActivity. startKeepLiveActivity only launches a new one while none is
 * registered, and finishKeepLiveActivity closes it and forgets it.
 */
package com.lantano.chitumirror;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lantano.chitumirror.keeplive.KeepLiveActivity;
import com.stardust.app.BuildConfig;
import com.stardust.app.GlobalAppContext;

import app.script.ChituAutoJs;

public class App extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }
    private KeepLiveActivity keepLiveActivity;

    private void initGlobals() {
        GlobalAppContext.set(this, new BuildConfig());
        ChituAutoJs.init(this);
    }

    public void setKeepLiveActivity(KeepLiveActivity activity) {
        keepLiveActivity = activity;
    }

    public void startKeepLiveActivity(Context context) {
        if (keepLiveActivity != null) {
            return;
        }
        Intent intent = new Intent(context, KeepLiveActivity.class);
        // NEW_TASK is required because the given context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void finishKeepLiveActivity() {
        if (keepLiveActivity == null) {
            return;
        }
        keepLiveActivity.finish();
        // Cleared so that a later startKeepLiveActivity call can launch a fresh activity.
        keepLiveActivity = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initGlobals();
        // Start the ChituMirrorService in the background
        Intent serviceIntent = new Intent(this, ChituMirrorService.class);
        try {
            startService(serviceIntent);
        } catch (IllegalStateException e) {
            // Android 8+ refuses the start while the process runs in the background
            Log.w("App", "ChituMirrorService not started: " + e.getMessage());
        }
    }
}
