/*
 * Stand-in for the AutoJs library's Floaty windows, whose members
 * com.google.android.material.internal.FlagRunnable calls: each logs the values it gets.
 */
package com.stardust.autojs.runtime.api;

import android.util.Log;

public class Floaty {

    public static class JsRawWindow {

        public static void d(JsRawWindow window, boolean enabled) {
            Log.i("JsRawWindow", "d " + window + " " + enabled);
        }
    }

    public static class JsResizableWindow {

        public static void c(JsResizableWindow window, boolean enabled) {
            Log.i("JsResizableWindow", "c " + window + " " + enabled);
        }
    }
}
