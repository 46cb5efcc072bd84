/*
 * Stand-in for Material's Snackbar, whose member
 * com.google.android.material.snackbar.ForwardingClickListener calls: it passes the click on to the
 * listener.
 */
package com.google.android.material.snackbar;

import android.view.View;

public class Snackbar {

    public static void a(Snackbar snackbar, View.OnClickListener listener, View view) {
        listener.onClick(view);
    }
}
