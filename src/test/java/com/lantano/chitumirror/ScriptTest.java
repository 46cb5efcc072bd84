/*
 * Robolectric tests that send start_script, stop_script and stop_all_script commands to
 * ChituMirrorService and check that scripts run, stop or are refused, and how the auto() and
 * auto.waitFor() accessibility checks behave. A global execution listener pushes each finished
 * script into the shared queue ends, and end() takes the next item from it. setUp switches the
 * accessibility service on before each test, so any test that needs it off must clear it itself.
 * Endless scripts are always stopped before a test returns.
 */
package com.lantano.chitumirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import app.script.ChituAutoJs;
import com.stardust.autojs.core.accessibility.AccessibilityService;
import com.stardust.autojs.execution.ExecutionConfig;
import com.stardust.autojs.execution.ScriptExecution;
import com.stardust.autojs.execution.ScriptExecutionListener;
import com.stardust.autojs.runtime.exception.ScriptException;
import com.stardust.autojs.runtime.exception.ScriptInterruptedException;
import com.stardust.autojs.script.JavaScriptFileSource;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScriptTest {

    /**
     * Holds, in the order scripts finish, the ScriptExecution of each success or the Throwable of
     * each failure; script threads add to it and the test thread reads it, so it is a blocking
     * queue.
     */
    private static final BlockingQueue<Object> ends = new LinkedBlockingQueue<>();
    /**
     * Static because JUnit creates a new instance for each test: the listener is registered once
     * per JVM, so a service that lives across tests gets no duplicate listeners queuing each end
     * twice.
     */
    private static boolean listening;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        // The value is a flattened component name, "package/class"; with it set, start_script
        // passes the accessibility check unless a test clears it.
        enableAccessibility("com.lantano.chitumirror/com.stardust.autojs.core.accessibility.AccessibilityService");
        // Drops ends left over from an earlier test.
        ends.clear();
        if (!listening) {
            listening = true;
            ChituAutoJs.getInstance().getScriptEngineService().registerGlobalScriptExecutionListener(new ScriptExecutionListener() {
                public void onStart(ScriptExecution execution) {
                }

                public void onSuccess(ScriptExecution execution, Object result) {
                    ends.add(execution);
                }

                public void onException(ScriptExecution execution, Throwable e) {
                    ends.add(e);
                }
            });
        }
    }

    private void enableAccessibility(String services) {
        // Null or "" means no service is switched on; the two give different script errors in
        // autoWithServiceOffOpensSettingsAndFails.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, services);
    }

    /**
     * Each call creates a new file in the temporary folder, which is removed after the test.
     */
    private String script(String code) throws Exception {
        File file = folder.newFile();
        Files.writeString(file.toPath(), code);
        return file.getPath();
    }

    private void send(String action, String data) {
        // Each call builds a new service and calls only onStartCommand, with flags 0 and startId
        // 1, never onCreate.
        Robolectric.buildService(ChituMirrorService.class)
                .withIntent(new Intent().putExtra("action", action).putExtra("data", data)).startCommand(0, 1);
    }

    private Object end() throws InterruptedException {
        // Returns null if no script finishes within 10 s.
        Object end = ends.poll(10, TimeUnit.SECONDS);
        // Runs the toasts and activity starts that were posted to the main thread, so the asserts
        // after end() can see them.
        shadowOf(Looper.getMainLooper()).idle();
        return end;
    }

    private String writeScript(File out) {
        // Uses Rhino's Java access to write "ran" to out, so the file's content shows that the
        // script really ran.
        return "new java.io.FileWriter('" + out + "').append('ran').close();";
    }

    @Test
    public void startScriptRunsFileAndLogsStartAndFinish() throws Exception {
        File out = new File(folder.getRoot(), "out");
        send("start_script", script(writeScript(out)));
        ScriptExecution execution = (ScriptExecution) end();
        assertEquals("ran", Files.readString(out.toPath()));
        // Index 0 is the start line and index 1 the finish line, and both carry the id of the same
        // execution.
        assertEquals("Script onStart: " + execution.getId(), ShadowLog.getLogsForTag("ChituMirrorScript").get(0).msg);
        assertEquals("Script onFinish: " + execution.getId(), ShadowLog.getLogsForTag("ChituMirrorScript").get(1).msg);
        assertTrue(execution.getEngine().getTag("ChituMirrorScript") instanceof Long);
    }

    @Test
    public void startScriptRefusals() throws Exception {
        // The file exists and is empty; each of the three sends should fail a different check
        // before any script starts.
        String path = script("");
        enableAccessibility("");
        send("start_script", path);
        assertEquals(app.getString(R.string.toast_no_accessibility_permission), ShadowToast.getTextOfLatestToast());
        // Accessibility is still off here, yet a file-not-found toast is expected, so the file
        // check must come before the accessibility check.
        send("start_script", path + ".missing");
        assertEquals(app.getString(R.string.toast_script_file_not_found), ShadowToast.getTextOfLatestToast());
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // MODE_IGNORED makes all-files access read as not granted; with accessibility still off,
        // this toast shows that the storage check also comes first.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        send("start_script", path);
        assertEquals(app.getString(R.string.toast_no_access_file_permission), ShadowToast.getTextOfLatestToast());
        // None of the three refused sends may have started a script.
        assertNull(ends.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void stopScriptStopsThatFile() throws Exception {
        String loop = script("while (true) {}");
        String other = script("while (true) {}");
        // Both scripts loop forever, so they end only when they are stopped.
        send("start_script", loop);
        send("start_script", other);
        send("stop_script", loop);
        assertTrue(end() instanceof ScriptInterruptedException);
        // After the stop, the other script must be the only execution still running.
        assertEquals(other, ChituAutoJs.getInstance().getScriptEngineService().getScriptExecutions()
                .iterator().next().getSource().getFile().getPath());
        // Stops the remaining endless script, so its thread does not run on into the next test.
        send("stop_all_script", null);
        assertTrue(end() instanceof ScriptInterruptedException);
    }

    @Test
    public void stopAllScriptStopsEveryScript() throws Exception {
        send("start_script", script("while (true) {}"));
        send("start_script", script("while (true) {}"));
        send("stop_all_script", null);
        assertEquals(app.getString(R.string.toast_stop_all_task), ShadowToast.getTextOfLatestToast());
        // One interruption for each of the two scripts.
        assertTrue(end() instanceof ScriptInterruptedException);
        assertTrue(end() instanceof ScriptInterruptedException);
        assertTrue(ChituAutoJs.getInstance().getScriptEngineService().getScriptExecutions().isEmpty());
    }

    @Test
    public void autoWithServiceOffOpensSettingsAndFails() throws Exception {
        // The setting is switched on, but no service instance is connected, so auto() fails with
        // the "enabled but not running" message.
        send("start_script", script("auto()"));
        assertEquals(app.getString(R.string.text_auto_operate_service_enabled_but_not_running), ((ScriptException) end()).getMessage());
        assertEquals("Please choose ChituMirror", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // With the setting null, auto() fails with the no-permission message instead.
        enableAccessibility(null);
        // Runs the script through the engine directly, because start_script refuses to start it
        // while accessibility is off.
        ChituAutoJs.getInstance().getScriptEngineService().execute(new JavaScriptFileSource(script("auto()")), new ExecutionConfig());
        assertEquals(app.getString(R.string.text_no_accessibility_permission), ((ScriptException) end()).getMessage());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void autoWaitForGoesOnOnceServiceConnects() throws Exception {
        File out = new File(folder.getRoot(), "out");
        send("start_script", script("auto.waitFor();" + writeScript(out)));
        Intent settings = null;
        // Polls for up to about 10 s (1000 tries of 10 ms) for the settings screen, which the
        // script thread opens.
        for (int i = 0; i < 1000 && settings == null; i++) {
            Thread.sleep(10);
            settings = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        // The script is still blocked in auto.waitFor().
        assertTrue(ends.isEmpty());
        ServiceController<AccessibilityService> service = Robolectric.buildService(AccessibilityService.class).create();
        // onServiceConnected is protected, so it is called by reflection; this connects the
        // service and releases the waiting script.
        ReflectionHelpers.callInstanceMethod(service.get(), "onServiceConnected");
        assertTrue(end() instanceof ScriptExecution);
        assertEquals("ran", Files.readString(out.toPath()));
        // Destroys the service so that later tests start with no connected service.
        service.destroy();
    }
}
