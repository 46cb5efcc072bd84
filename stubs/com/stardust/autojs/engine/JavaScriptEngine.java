/*
 * Stand-in for the AutoJs library's JavaScript engine: runs a file on Rhino, interpreted, with
 * Java access and the globals auto() and auto.waitFor(); keeps tags; forceStop() interrupts the
 * script's thread, which ends a wait at once and a running script at its next instruction check.
 */
package com.stardust.autojs.engine;

import com.stardust.autojs.AutoJs;
import com.stardust.autojs.runtime.exception.ScriptInterruptedException;
import com.stardust.autojs.script.JavaScriptFileSource;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JavaScriptEngine {

    private static final ContextFactory FACTORY = new ContextFactory() {
        @Override
        protected void observeInstructionCount(Context cx, int instructionCount) {
            if (Thread.currentThread().isInterrupted()) {
                throw new ScriptInterruptedException();
            }
        }
    };

    private final AutoJs autoJs;
    private final Map<String, Object> tags = new ConcurrentHashMap<>();
    volatile Thread thread;

    JavaScriptEngine(AutoJs autoJs) {
        this.autoJs = autoJs;
    }

    public void setTag(String key, Object value) {
        tags.put(key, value);
    }

    public Object getTag(String key) {
        return tags.get(key);
    }

    public void forceStop() {
        thread.interrupt();
    }

    Object execute(JavaScriptFileSource source) throws IOException {
        Context cx = FACTORY.enterContext();
        try (Reader reader = new FileReader(source.getFile())) {
            cx.setLanguageVersion(Context.VERSION_ES6);
            cx.setOptimizationLevel(-1);
            cx.setInstructionObserverThreshold(1000);
            Scriptable scope = cx.initStandardObjects();
            LambdaFunction auto = new LambdaFunction(scope, "auto", 0, (c, s, thisObj, args) -> {
                autoJs.ensureAccessibilityServiceEnabled();
                return Undefined.instance;
            });
            auto.put("waitFor", auto, new LambdaFunction(scope, "waitFor", 0, (c, s, thisObj, args) -> {
                autoJs.waitForAccessibilityServiceEnabled();
                return Undefined.instance;
            }));
            // Only auto() and auto.waitFor() are defined in this stub, unlike the AutoJs runtime,
            // which also gives scripts globals such as toast, sleep and console.
            ScriptableObject.putProperty(scope, "auto", auto);
            return cx.evaluateReader(scope, reader, source.getFile().getPath(), 1, null);
        } finally {
            Context.exit();
        }
    }
}
