/*
 * Stand-in for the AutoJs library's Events, whose member androidx.activity.DispatchRunnable calls:
 * it logs the values it gets.
 */
package com.stardust.autojs.runtime.api;

import android.util.Log;
import android.view.KeyEvent;

public class Events {

    public static void h(Events events, int code, KeyEvent event) {
        Log.i("Events", "h " + events + " " + code + " " + event);
    }
}
