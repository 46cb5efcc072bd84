/*
 * Click listener that forwards each click, together with the clicked view, to a static method
 * picked by kind.
 */
package com.google.android.material.snackbar;

import android.view.View;

import com.stardust.autojs.core.ui.widget.JsListView;

public final class ForwardingClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object listener;

    public ForwardingClickListener(Object owner, Object listener, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 treats owner as a Snackbar and listener as its listener; any other kind treats
        // owner as a JsListView.ViewHolder and listener as a View.
        switch (kind) {
            case 0: {
                Snackbar.a((Snackbar) owner, (View.OnClickListener) listener, view);
            }
            break;
            default: {
                JsListView.ViewHolder.b((JsListView.ViewHolder) owner, (View) listener, view);
            }
            break;
        }
    }
}
