/*
 * Stand-in for the AutoJs library's script engine service: runs each script on its own thread,
 * honouring the delay, loop times and interval of its ExecutionConfig, tells the global listeners
 * of its start and end, and keeps the running ones.
 */
package com.stardust.autojs.engine;

import com.stardust.autojs.AutoJs;
import com.stardust.autojs.execution.ExecutionConfig;
import com.stardust.autojs.execution.ScriptExecution;
import com.stardust.autojs.execution.ScriptExecutionListener;
import com.stardust.autojs.runtime.exception.ScriptInterruptedException;
import com.stardust.autojs.script.JavaScriptFileSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ScriptEngineService {

    private final AutoJs autoJs;
    private final List<ScriptExecutionListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<ScriptExecution> executions = ConcurrentHashMap.newKeySet();
    private final AtomicInteger nextId = new AtomicInteger(1);

    public ScriptEngineService(AutoJs autoJs) {
        this.autoJs = autoJs;
    }

    public void registerGlobalScriptExecutionListener(ScriptExecutionListener listener) {
        listeners.add(listener);
    }

    public Collection<ScriptExecution> getScriptExecutions() {
        return new ArrayList<>(executions);
    }

    public void stopAll() {
        for (ScriptExecution execution : executions) {
            execution.getEngine().forceStop();
        }
    }

    public ScriptExecution execute(JavaScriptFileSource source, ExecutionConfig config) {
        JavaScriptEngine engine = new JavaScriptEngine(autoJs);
        ScriptExecution execution = new ScriptExecution(nextId.getAndIncrement(), engine, source);
        engine.thread = new Thread(() -> run(execution, config), "Script-" + execution.getId());
        executions.add(execution);
        engine.thread.start();
        return execution;
    }

    private void run(ScriptExecution execution, ExecutionConfig config) {
        for (ScriptExecutionListener listener : listeners) {
            listener.onStart(execution);
        }
        Object result = null;
        Exception error = null;
        try {
            Thread.sleep(config.getDelay());
            for (int i = 0; i < config.getLoopTimes(); i++) {
                if (i > 0) {
                    Thread.sleep(config.getInterval());
                }
                result = execution.getEngine().execute(execution.getSource());
            }
        } catch (InterruptedException e) {
            error = new ScriptInterruptedException();
        } catch (Exception e) {
            error = e;
        }
        executions.remove(execution);
        for (ScriptExecutionListener listener : listeners) {
            if (error == null) {
                listener.onSuccess(execution, result);
            } else {
                listener.onException(execution, error);
            }
        }
    }
}
