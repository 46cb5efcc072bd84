/*
 * Stand-in for Material's ViewUtils, whose member com.google.android.material.internal.FlagRunnable
 * calls: it logs the values it gets.
 */
package com.google.android.material.internal;

import android.util.Log;
import android.view.View;

public class ViewUtils {

    public static void a(View view, boolean enabled) {
        Log.i("ViewUtils", "a " + view + " " + enabled);
    }
}
