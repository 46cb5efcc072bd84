/*
 * Empty stand-in for an SDK 36 class that Robolectric 4.18.1's wallpaper shadow names and
 * android-all 15 lacks, so that WallpaperManager loads.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
