/*
 * Process-wide AutoJs runtime that logs every script run and, when a script needs accessibility,
 * checks the service and sends the user to settings if it is not running. init must run once
 * before getInstance is used, because getInstance returns null until then; later init calls are
 * ignored.
 */
package app.script;

import android.app.Application;

import com.lantano.chitumirror.R;
import com.stardust.app.GlobalAppContext;
import com.stardust.autojs.AutoJs;
import com.stardust.autojs.runtime.exception.ScriptException;
import com.stardust.autojs.runtime.exception.ScriptInterruptedException;
import com.stardust.view.accessibility.AccessibilityService;

public class ChituAutoJs extends AutoJs {

    private static ChituAutoJs instance;


    private ChituAutoJs(Application application) {
        super(application);
        // Registered globally, so ScriptExecutionLogger sees every script this engine service
        // runs.
        getScriptEngineService().registerGlobalScriptExecutionListener(new ScriptExecutionLogger());
    }

    public static ChituAutoJs getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two concurrent first calls cannot both create an instance.
     */
    public static synchronized void init(Application application) {
        if (instance != null) {
            return;
        }
        instance = new ChituAutoJs(application);
    }

    @Override
    public void ensureAccessibilityServiceEnabled() {
        // A null instance means the service is not running; the message then depends on whether it
        // is at least enabled in settings.
        if (AccessibilityService.Companion.getInstance() == null) {
            String error = null;
            if (AccessibilityHelper.isAccessibilityEnabled(GlobalAppContext.get())) {
                error = GlobalAppContext.getString(R.string.text_auto_operate_service_enabled_but_not_running);
            } else {
                error = GlobalAppContext.getString(R.string.text_no_accessibility_permission);
            }
            if (error != null) {
                AccessibilityHelper.openAccessibilitySettings();
                // Unlike waitForAccessibilityServiceEnabled, the script fails at once, after the
                // settings screen has been opened.
                throw new ScriptException(error);
            }
        }
    }

    @Override
    public void waitForAccessibilityServiceEnabled() {
        if (AccessibilityService.Companion.getInstance() == null) {
            String error = null;
            if (AccessibilityHelper.isAccessibilityEnabled(GlobalAppContext.get())) {
                error = GlobalAppContext.getString(R.string.text_auto_operate_service_enabled_but_not_running);
            } else {
                error = GlobalAppContext.getString(R.string.text_no_accessibility_permission);
            }
            if (error != null) {
                AccessibilityHelper.openAccessibilitySettings();
                // Blocks until waitForEnabled returns; a false result ends the script with
                // ScriptInterruptedException, otherwise execution continues.
                if (!AccessibilityService.Companion.waitForEnabled(-1)) {
                    throw new ScriptInterruptedException();
                }
            }
        }
    }
}
