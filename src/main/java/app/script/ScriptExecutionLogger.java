/*
 * Logs the start and end of each script run and keeps its start time on the script engine. onStart
 * must come first: it stores the time as an engine tag under TAG, which logFinish reads back after
 * both success and exception.
 */
package app.script;

import android.util.Log;

import com.stardust.autojs.execution.ScriptExecution;
import com.stardust.autojs.execution.ScriptExecutionListener;

public class ScriptExecutionLogger implements ScriptExecutionListener {

    private static final String TAG = "ChituMirrorScript";

    @Override
    public void onStart(ScriptExecution execution) {
        Log.i(TAG, "Script onStart: " + execution.getId());
        execution.getEngine().setTag(TAG, System.currentTimeMillis());
    }

    @Override
    public void onSuccess(ScriptExecution execution, Object result) {
        logFinish(execution);
    }

    @Override
    public void onException(ScriptExecution execution, Throwable e) {
        logFinish(execution);
    }

    private void logFinish(ScriptExecution execution) {
        Log.i(TAG, "Script onFinish: " + execution.getId());
        Long start = (Long) execution.getEngine().getTag(TAG);
        // A missing tag leaves no start time to measure from, so the method returns.
        if (start == null) {
            return;
        }
        long time = System.currentTimeMillis() - start;
    }
}
