/*
 * Robolectric tests of App start-up and of its keep-alive activity. They check that the
 * application registers itself as both the App instance and the global context, creates the script
 * runtime and starts ChituMirrorService. They also check that a refused service start does not
 * stop the runtime from being created, and that the keep-alive activity is started only once and
 * can be finished through the App.
 */
package com.lantano.chitumirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.Gravity;
import android.view.WindowManager;

import app.script.ChituAutoJs;
import com.lantano.chitumirror.keeplive.KeepLiveActivity;
import com.stardust.app.GlobalAppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Refuses service starts as Android 8+ does while the process is in the background. */
    @Implements(className = "android.app.ContextImpl")
    public static class BackgroundShadow extends ShadowContextImpl {
        @Implementation
        protected ComponentName startService(Intent service) {
            // Mirrors the platform's refusal of background service starts by throwing. App
            // start-up must therefore catch this exception for
            // startInBackgroundStillCreatesRuntime to reach its assertions.
            throw new IllegalStateException("Not allowed to start service: app is in background");
        }
    }

    @Test
    public void startCreatesRuntimeAndStartsService() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertSame(app, GlobalAppContext.get());
        assertNotNull(ChituAutoJs.getInstance());
        // The first service the application started must be ChituMirrorService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ChituMirrorService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    @Config(shadows = BackgroundShadow.class)
    public void startInBackgroundStillCreatesRuntime() {
        assertSame(GlobalAppContext.get(), App.getInstance());
        assertNotNull(ChituAutoJs.getInstance());
    }

    @Test
    public void keepLiveActivityStartsOnceAndFinishes() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.startKeepLiveActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        KeepLiveActivity activity = Robolectric.buildActivity(KeepLiveActivity.class, intent).create().get();
        // The activity shrinks its window to one pixel square, pinned to the top-left corner.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        assertEquals(1, params.width);
        assertEquals(1, params.height);
        assertEquals(Gravity.LEFT | Gravity.TOP, params.gravity);
        // A second start while the first activity is still alive must send no new intent.
        app.startKeepLiveActivity(app);
        assertNull(shadowOf(app).getNextStartedActivity());
        // finishKeepLiveActivity must reach the running activity and leave it marked as finishing.
        app.finishKeepLiveActivity();
        assertTrue(activity.isFinishing());
    }
}
