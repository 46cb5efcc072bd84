package com.lantano.chitumirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startCreatesRuntimeAndStartsService() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertSame(app, GlobalAppContext.get());
        assertNotNull(ChituAutoJs.getInstance());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ChituMirrorService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void keepLiveActivityStartsOnceAndFinishes() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.startKeepLiveActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        KeepLiveActivity activity = Robolectric.buildActivity(KeepLiveActivity.class, intent).create().get();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        assertEquals(1, params.width);
        assertEquals(1, params.height);
        assertEquals(Gravity.LEFT | Gravity.TOP, params.gravity);
        app.startKeepLiveActivity(app);
        assertNull(shadowOf(app).getNextStartedActivity());
        app.finishKeepLiveActivity();
        assertTrue(activity.isFinishing());
    }
}
