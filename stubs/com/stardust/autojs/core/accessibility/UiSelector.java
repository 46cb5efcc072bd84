/*
 * Stand-in for the AutoJs library's UiSelector, whose member androidx.activity.DispatchRunnable
 * calls: it logs the values it gets.
 */
package com.stardust.autojs.core.accessibility;

import android.util.Log;

import com.stardust.concurrent.VolatileBox;

public class UiSelector {

    public static void a(UiSelector selector, VolatileBox box, int code) {
        Log.i("UiSelector", "a " + selector + " " + box + " " + code);
    }
}
