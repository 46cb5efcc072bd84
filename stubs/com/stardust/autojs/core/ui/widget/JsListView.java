/*
 * Stand-in for the AutoJs library's JsListView, whose view holder's member
 * com.google.android.material.snackbar.ForwardingClickListener calls: it logs the values it gets.
 */
package com.stardust.autojs.core.ui.widget;

import android.util.Log;
import android.view.View;

public class JsListView {

    public static class ViewHolder {

        public static void b(ViewHolder holder, View itemView, View clicked) {
            Log.i("ViewHolder", "b " + holder + " " + itemView + " " + clicked);
        }
    }
}
