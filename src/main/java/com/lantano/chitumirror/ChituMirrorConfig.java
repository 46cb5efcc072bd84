package com.lantano.chitumirror;

import com.stardust.app.GlobalAppContext;

/**
 * The app's settings, shipped as resources.
 */
public class ChituMirrorConfig {

    public static boolean shouldShowHint() {
        return GlobalAppContext.get().getResources().getBoolean(R.bool.show_hint);
    }
}
