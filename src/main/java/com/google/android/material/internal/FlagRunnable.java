/*
 * Runnable that, when run, calls one fixed static method with a stored target and flag, chosen by
 * a kind code.
 */
package com.google.android.material.internal;

import android.view.View;

import com.stardust.autojs.runtime.api.Floaty;

public final class FlagRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final boolean enabled;

    public FlagRunnable(boolean enabled, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // Kind 0 needs target to be a View, 1 a Floaty.JsRawWindow, and any other value a
        // Floaty.JsResizableWindow; a mismatch throws ClassCastException when run.
        switch (kind) {
            case 0:
                ViewUtils.a((View) target, enabled);
                break;
            case 1:
                Floaty.JsRawWindow.d((Floaty.JsRawWindow) target, enabled);
                break;
            default:
                Floaty.JsResizableWindow.c((Floaty.JsResizableWindow) target, enabled);
                break;
        }
    }
}
