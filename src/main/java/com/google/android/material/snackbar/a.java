/*
 * Click listener that forwards each click, together with the clicked view, to a static method
 * picked by kind.
 */
package com.google.android.material.snackbar;

import android.view.View;

import com.stardust.autojs.core.ui.widget.JsListView;

public final class a implements View.OnClickListener {

    public final int a;
    public final Object b;
    public final Object c;

    public a(Object owner, Object listener, int kind) {
        this.a = kind;
        this.b = owner;
        this.c = listener;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 treats b as a Snackbar and c as its listener; any other kind treats b as a
        // JsListView.ViewHolder and c as a View.
        switch (this.a) {
            case 0: {
                Snackbar.a((Snackbar)b, (View.OnClickListener)c, view);
            }
            break;
            default: {
                JsListView.ViewHolder.b((JsListView.ViewHolder) b, (View) c, view);
            }
            break;
        }
    }
}
