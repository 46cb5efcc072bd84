/*
 * Robolectric tests of the forwarding helpers and of the wrapper methods. The DispatchRunnable,
 * FlagRunnable and ForwardingClickListener tests build each kind with real target objects and run
 * it. They then compare the log line that the forwarded static method writes under its class's tag
 * with the expected method name and arguments. The remaining tests check that the file walk sees
 * only direct entries and rethrows a missing-start error unchanged, and that permission requests
 * use request code 18777.
 */
package com.lantano.chitumirror;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.IntentSender;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.ComponentActivity$activityResultRegistry$1;
import androidx.activity.DispatchRunnable;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.profileinstaller.DeviceProfileWriter;

import com.google.android.gms.common.wrappers.Api26Impl;
import com.google.android.material.card.Api23Impl;
import com.google.android.material.internal.FlagRunnable;
import com.google.android.material.snackbar.ForwardingClickListener;
import com.google.android.material.snackbar.Snackbar;
import com.stardust.autojs.core.accessibility.UiSelector;
import com.stardust.autojs.core.permission.PermissionRequestActivity;
import com.stardust.autojs.core.ui.widget.JsListView;
import com.stardust.autojs.runtime.api.Events;
import com.stardust.autojs.runtime.api.Floaty;
import com.stardust.concurrent.VolatileBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * TemporaryFolder creates a fresh directory before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Joins the values with single spaces, each through its toString, and compares the result with
     * the first message under tag. For example, "a", writer, 3, "data" must match a, the writer's
     * string, 3 and data separated by spaces. Only index 0 is read, so a tag that logs twice needs
     * its own check.
     */
    private static void assertLogged(String tag, Object... values) {
        StringBuilder message = new StringBuilder();
        for (Object value : values) {
            message.append(message.length() == 0 ? "" : " ").append(value);
        }
        assertEquals(message.toString(), ShadowLog.getLogsForTag(tag).get(0).msg);
    }

    @Test
    public void dispatchRunnableForwardsByKind() {
        ComponentActivity$activityResultRegistry$1 registry = new ComponentActivity$activityResultRegistry$1();
        ActivityResultContract.SynchronousResult result = new ActivityResultContract.SynchronousResult();
        IntentSender.SendIntentException exception = new IntentSender.SendIntentException();
        DeviceProfileWriter writer = new DeviceProfileWriter();
        UiSelector selector = new UiSelector();
        VolatileBox box = new VolatileBox();
        Events events = new Events();
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        new DispatchRunnable(registry, 1, result, 0).run();
        new DispatchRunnable(registry, 2, exception, 1).run();
        new DispatchRunnable(writer, 3, "data", 2).run();
        // The three-argument constructor fixes kind 3.
        new DispatchRunnable(selector, box, 4).run();
        // Kind 4 has no case of its own and reaches the default Events branch.
        new DispatchRunnable(events, 5, key, 4).run();
        String registryTag = "ComponentActivity$activityResultRegistry$1";
        // Kinds 0 and 1 both log under the registry's tag, so the test reads entries 0 and 1
        // directly instead of going through assertLogged.
        assertEquals("c " + registry + " 1 " + result, ShadowLog.getLogsForTag(registryTag).get(0).msg);
        assertEquals("b " + registry + " 2 " + exception, ShadowLog.getLogsForTag(registryTag).get(1).msg);
        assertLogged("DeviceProfileWriter", "a", writer, 3, "data");
        assertLogged("UiSelector", "a", selector, box, 4);
        assertLogged("Events", "h", events, 5, key);
    }

    @Test
    public void flagRunnableForwardsByKind() {
        View view = new View(RuntimeEnvironment.getApplication());
        Floaty.JsRawWindow raw = new Floaty.JsRawWindow();
        Floaty.JsResizableWindow resizable = new Floaty.JsResizableWindow();
        new FlagRunnable(true, 0, view).run();
        new FlagRunnable(false, 1, raw).run();
        // Kind 2 has no case of its own and takes the JsResizableWindow default.
        new FlagRunnable(true, 2, resizable).run();
        assertLogged("ViewUtils", "a", view, true);
        assertLogged("JsRawWindow", "d", raw, false);
        assertLogged("JsResizableWindow", "c", resizable, true);
    }

    @Test
    public void clickListenerForwardsByKind() {
        View clicked = new View(RuntimeEnvironment.getApplication());
        View itemView = new View(RuntimeEnvironment.getApplication());
        View[] got = new View[1];
        // With kind 0, the assertion requires the Snackbar path to hand the clicked view to the
        // listener, which stores it in got.
        new ForwardingClickListener(new Snackbar(), (View.OnClickListener) v -> got[0] = v, 0).onClick(clicked);
        assertSame(clicked, got[0]);
        JsListView.ViewHolder holder = new JsListView.ViewHolder();
        // Kind 1 takes the default branch, with itemView passed as the View argument.
        new ForwardingClickListener(holder, itemView, 1).onClick(clicked);
        assertLogged("ViewHolder", "b", holder, itemView, clicked);
    }

    @Test
    public void walkVisitsDirectEntriesOnlyAndLetsIOExceptionThrough() throws IOException {
        File sub = folder.newFolder("sub");
        File file = folder.newFile("file");
        // nested sits one level below the start, which is beyond depth 1.
        new File(sub, "nested").createNewFile();
        Set<Path> visited = new HashSet<>();
        SimpleFileVisitor<Path> visitor = new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult visitFile(Path path, BasicFileAttributes attributes) {
                visited.add(path);
                return FileVisitResult.CONTINUE;
            }
        };
        // At depth 1, walkFileTree passes the sub directory to visitFile as an entry instead of
        // entering it. visited therefore holds sub and file but not nested.
        Api26Impl.walkFileTree(folder.getRoot().toPath(), Collections.emptySet(), visitor);
        assertEquals(new HashSet<>(Arrays.asList(sub.toPath(), file.toPath())), visited);
        // A missing start path makes walkFileTree report the failure to visitFileFailed, which
        // SimpleFileVisitor rethrows. Api26Impl lets that NoSuchFileException out unwrapped, so
        // assertThrows sees its exact type.
        assertThrows(NoSuchFileException.class, () ->
                Api26Impl.walkFileTree(new File(sub, "missing").toPath(), Collections.emptySet(), visitor));
    }

    @Test
    public void permissionRequestUsesCode18777() {
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
        String[] permissions = {"android.permission.CAMERA"};
        Api23Impl.requestPermissions(activity, permissions);
        // The request code must be the fixed 18777 that Api23Impl.requestPermissions passes, and
        // the permission array must arrive unchanged.
        assertEquals(18777, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
