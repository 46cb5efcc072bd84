/*
 * Stand-in for the AutoJs library's GlobalAppContext: holds the application context, reads its
 * strings, and shows toasts on the main thread, so that script threads may call it.
 */
package com.stardust.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class GlobalAppContext {

    private static Context context;
    private static Handler handler;

    public static void set(Application application, BuildConfig buildConfig) {
        context = application;
        handler = new Handler(Looper.getMainLooper());
    }

    public static Context get() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static void toast(String message) {
        handler.post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
}
