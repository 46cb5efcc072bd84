/*
 * Stand-in for AndroidX Activity's activity result registry, whose members
 * androidx.activity.DispatchRunnable calls: each logs the values it gets.
 */
package androidx.activity;

import android.content.IntentSender;
import android.util.Log;

import androidx.activity.result.contract.ActivityResultContract;

public class ComponentActivity$activityResultRegistry$1 {

    private static final String TAG = "ComponentActivity$activityResultRegistry$1";

    public static void b(ComponentActivity$activityResultRegistry$1 registry, int code, IntentSender.SendIntentException e) {
        Log.i(TAG, "b " + registry + " " + code + " " + e);
    }

    public static void c(ComponentActivity$activityResultRegistry$1 registry, int code, ActivityResultContract.SynchronousResult result) {
        Log.i(TAG, "c " + registry + " " + code + " " + result);
    }
}
