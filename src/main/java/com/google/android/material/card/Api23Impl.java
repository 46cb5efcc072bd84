/*
 * Static single-call helpers that fetch system services, request runtime permissions for
 * PermissionRequestActivity, set options on a StaticLayout.Builder and position the second layer
 * of a LayerDrawable. The service getters return Object, so callers cast to PowerManager,
 * AlarmManager or NotificationManager themselves. The builder setters change the builder passed in
 * and return nothing, so callers apply them one at a time before building.
 */
package com.google.android.material.card;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.os.PowerManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.Gravity;

import com.stardust.autojs.core.permission.PermissionRequestActivity;

public abstract class Api23Impl {

    public static Object getPowerManager(Context context) {
        return context.getSystemService(PowerManager.class);
    }

    public static void requestPermissions(PermissionRequestActivity activity, String[] permissions) {
        // The result is delivered to the activity's onRequestPermissionsResult with this same
        // request code 18777, which that handler must match.
        activity.requestPermissions(permissions, 18777);
    }

    public static void setLineSpacing(StaticLayout.Builder builder, float spacingAdd, float spacingMul) {
        builder.setLineSpacing(spacingAdd, spacingMul);
    }

    public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt truncateAt) {
        builder.setEllipsize(truncateAt);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }

    public static void setHyphenationFrequency(StaticLayout.Builder builder, int frequency) {
        builder.setHyphenationFrequency(frequency);
    }

    public static Object getAlarmManager(Context context) {
        return context.getSystemService(AlarmManager.class);
    }

    public static Object getNotificationManager(Context context) {
        return context.getSystemService(NotificationManager.class);
    }

    public static Object getNotificationManager(Service service) {
        return service.getSystemService(NotificationManager.class);
    }

    public static void centerSecondLayer(LayerDrawable drawable) {
        // Index 1 addresses the second layer; centerSecondLayer and setSecondLayerSize act on that
        // same layer, one centering it and one sizing it to width by height pixels.
        drawable.setLayerGravity(1, Gravity.CENTER);
    }

    public static void setSecondLayerSize(LayerDrawable drawable, int width, int height) {
        drawable.setLayerSize(1, width, height);
    }
}
