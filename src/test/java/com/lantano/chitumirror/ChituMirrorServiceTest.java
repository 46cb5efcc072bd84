/*
 * Robolectric tests of ChituMirrorService in started and in bound use. Started commands are routed
 * by the action extra. Only the test action shows a toast. set_wallpaper draws the data text in
 * white on a black bitmap the size of the screen and sets it as the system wallpaper, and it does
 * nothing when data is missing. Binding returns a LocalBinder whose service shows the long-run
 * notification and removes it again on destroy.
 */
package com.lantano.chitumirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChituMirrorServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void start(Intent intent) {
        // Each call builds a fresh service and runs onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(ChituMirrorService.class).withIntent(intent).startCommand(0, 1);
    }

    @Test
    public void testActionShowsToastOtherActionsOnlyLog() {
        // Neither an unknown action nor a missing action may show a toast.
        start(new Intent().putExtra("action", "unknown"));
        start(new Intent());
        assertEquals(0, ShadowToast.shownToastCount());
        start(new Intent().putExtra("action", "test"));
        assertEquals("test service", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Native graphics mode draws real pixels, so the colour checks read what the service actually
     * painted.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void setWallpaperDrawsTextOnBlack() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(app);
        start(new Intent().putExtra("action", "set_wallpaper"));
        // Without a data extra, no bitmap reaches the system wallpaper.
        assertNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM));

        start(new Intent().putExtra("action", "set_wallpaper").putExtra("data", "Chitu Mirror"));
        Bitmap wallpaper = shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;
        assertEquals(w, wallpaper.getWidth());
        assertEquals(h, wallpaper.getHeight());
        // Opposite corners stay black, which shows the text does not cover the whole bitmap.
        assertEquals(Color.BLACK, wallpaper.getPixel(0, 0));
        assertEquals(Color.BLACK, wallpaper.getPixel(w - 1, h - 1));
        boolean white = false;
        // Searches the middle third of the width, from w/12 above the vertical centre down to the
        // centre. With w=360 and h=640 that is x 120 to 239 and y 290 to 319, and a single white
        // pixel in that area passes.
        for (int x = w / 3; x < w * 2 / 3; x++) {
            for (int y = h / 2 - w / 12; y < h / 2; y++) {
                white |= wallpaper.getPixel(x, y) == Color.WHITE;
            }
        }
        assertTrue(white);
    }

    @Test
    public void boundClientRunsLongRunNotification() {
        ServiceController<ChituMirrorService> controller = Robolectric.buildService(ChituMirrorService.class).create();
        // getService on the returned LocalBinder hands over the service object directly, without a
        // ServiceConnection.
        ChituMirrorService service = ((ChituMirrorService.LocalBinder) controller.get().onBind(new Intent())).getService();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        service.startLongRun();
        assertTrue(service.isRunning());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The channel id is the one Api26Impl.createServiceChannel builds, and the title and text
        // come from the app's string resources.
        assertEquals("ChituMirrorServiceChannel", notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notify_show_notify_long_run), notification.extras.getString(Notification.EXTRA_TEXT));
        // Destroy must both end the long run and cancel its notification.
        controller.destroy();
        assertFalse(service.isRunning());
        assertEquals(0, shadowOf(manager).size());
    }
}
