/*
 * Stand-in for the AutoJs library's ScriptExecutionListener: told of a script's start and end.
 */
package com.stardust.autojs.execution;

public interface ScriptExecutionListener {

    void onStart(ScriptExecution execution);

    void onSuccess(ScriptExecution execution, Object result);

    void onException(ScriptExecution execution, Throwable e);
}
