/*
 * Stand-in for the AutoJs library's ScriptExecution: one run of a script, with its id, engine and
 * source.
 */
package com.stardust.autojs.execution;

import com.stardust.autojs.engine.JavaScriptEngine;
import com.stardust.autojs.script.JavaScriptFileSource;

public class ScriptExecution {

    private final int id;
    private final JavaScriptEngine engine;
    private final JavaScriptFileSource source;

    public ScriptExecution(int id, JavaScriptEngine engine, JavaScriptFileSource source) {
        this.id = id;
        this.engine = engine;
        this.source = source;
    }

    public int getId() {
        return id;
    }

    public JavaScriptEngine getEngine() {
        return engine;
    }

    public JavaScriptFileSource getSource() {
        return source;
    }
}
