/*
 * Stand-in for AndroidX ProfileInstaller's DeviceProfileWriter, whose member
 * androidx.activity.DispatchRunnable calls: it logs the values it gets.
 */
package androidx.profileinstaller;

import android.util.Log;

public class DeviceProfileWriter {

    public static void a(DeviceProfileWriter writer, int code, Object data) {
        Log.i("DeviceProfileWriter", "a " + writer + " " + code + " " + data);
    }
}
