/*
 * Static one-call helpers over platform APIs: building and tuning notification channels, clipping
 * a canvas outside a rectangle, keeping a view out of autofill, registering an exported receiver
 * for ChituIME, and walking a directory tree. NotificationChannel, clipOutRect and
 * setImportantForAutofill need API 26 or higher, and RECEIVER_EXPORTED needs API 33, so callers
 * must reach these only on such devices.
 */
package com.google.android.gms.common.wrappers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.lantano.chitumirror.ChituIME;

import java.io.IOException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public abstract class Api26Impl {

    public static void disableLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static NotificationChannel createServiceChannel() {
        return new NotificationChannel("ChituMirrorServiceChannel", "ChituMirror", NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createScreenshotChannel(String id) {
         return new NotificationChannel(id, "前台截图服务运行中", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void o() {}

    public static void setScreenshotDescription(NotificationChannel channel) {
        channel.setDescription("前台截图服务运行中");
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    public static void excludeFromAutofill(View inputView) {
        inputView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    public static void registerExportedReceiver(ChituIME context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, "android.permission.INJECT_EVENTS", null, Context.RECEIVER_EXPORTED);
    }

    public static void walkFileTree(Path dirPath, Set options, FileVisitor fileVisitor) {
        try {
            // A maximum depth of 1 visits the start directory and its direct entries only, without
            // descending into subdirectories.
            Files.walkFileTree(dirPath, options, 1, fileVisitor);
        } catch (IOException e) {
            // 异常原样抛出，不做包装
            throw rethrow(e);
        }
    }

    /**
     * Throws the given Throwable unchanged: the unchecked cast to T is erased, so a checked
     * IOException escapes walkFileTree without a throws clause. The RuntimeException return type
     * only lets callers write throw, so the compiler treats that branch as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
