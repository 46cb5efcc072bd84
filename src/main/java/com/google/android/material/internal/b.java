/*
 * Runnable that, when run, calls one fixed static method with a stored target and flag, chosen by
 * a kind code.
 */
package com.google.android.material.internal;

import android.view.View;

import com.stardust.autojs.runtime.api.Floaty;

public final class b implements Runnable {

    public final int a;
    public final Object c;
    public final boolean b;

    public b(boolean enabled, int kind, Object target) {
        this.a = kind;
        this.c = target;
        this.b = enabled;
    }

    @Override
    public final void run() {
        // Kind 0 needs c to be a View, 1 a Floaty.JsRawWindow, and any other value a
        // Floaty.JsResizableWindow; a mismatch throws ClassCastException when run.
        switch (this.a) {
            case 0:
                ViewUtils.a((View) c, this.b);
                break;
            case 1:
                Floaty.JsRawWindow.d((Floaty.JsRawWindow) c, this.b);
                break;
            default:
                Floaty.JsResizableWindow.c((Floaty.JsResizableWindow) c, this.b);
                break;
        }
    }
}
