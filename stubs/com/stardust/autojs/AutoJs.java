/*
 * Stand-in for the AutoJs library's runtime: holds the script engine service. Scripts reach the two
 * accessibility checks through their globals auto() and auto.waitFor().
 */
package com.stardust.autojs;

import android.app.Application;

import com.stardust.autojs.engine.ScriptEngineService;

public abstract class AutoJs {

    private final ScriptEngineService scriptEngineService = new ScriptEngineService(this);

    protected AutoJs(Application application) {
    }

    public ScriptEngineService getScriptEngineService() {
        return scriptEngineService;
    }

    public abstract void ensureAccessibilityServiceEnabled();

    public abstract void waitForAccessibilityServiceEnabled();
}
