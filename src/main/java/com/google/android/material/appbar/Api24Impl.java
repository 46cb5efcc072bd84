/*
 * Static one-call helper that sets a bitmap as the wallpaper through the API 24 overload.
 */
package com.google.android.material.appbar;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;

public abstract class Api24Impl {

    public static void setBitmap(WallpaperManager manager, Bitmap bitmap) throws IOException {
        manager.setBitmap(bitmap, null, true);
    }
}
