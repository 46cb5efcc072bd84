/*
 * Posts and removes one ongoing notification under a fixed id, and opens the system input method
 * picker. On Android O and later a notification builder is tied to a channel id, so
 * showLongRunNotification first registers the service channel built by Api26Impl.
 * cancelLongRunNotification removes whatever notification that id currently shows.
 */
package com.lantano.chitumirror;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.wrappers.Api26Impl;
import com.google.android.material.card.Api23Impl;

/**
 * Device-side helpers: the long-run notification and the input method picker.
 */
public class DeviceUtils {

    /**
     * Shared by show and cancel. A second show with the same id replaces the first notification
     * instead of adding another.
     */
    private static final int LONG_RUN_NOTIFICATION_ID = 1;

    public static void showLongRunNotification(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) Api23Impl.getNotificationManager(context);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = Api26Impl.createServiceChannel();
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, channel.getId());
        } else {
            builder = new Notification.Builder(context);
        }
        // setOngoing keeps the user from swiping the notification away, so it stays until
        // cancelLongRunNotification is called.
        builder.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setOngoing(true);
        manager.notify(LONG_RUN_NOTIFICATION_ID, builder.build());
    }

    public static void cancelLongRunNotification(Context context) {
        NotificationManager manager = (NotificationManager) Api23Impl.getNotificationManager(context);
        manager.cancel(LONG_RUN_NOTIFICATION_ID);
    }

    public static void showInputMethodPicker(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showInputMethodPicker();
    }
}
