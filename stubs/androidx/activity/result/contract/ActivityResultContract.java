/*
 * Stand-in for AndroidX Activity's ActivityResultContract, of which
 * androidx.activity.DispatchRunnable names the SynchronousResult type.
 */
package androidx.activity.result.contract;

public abstract class ActivityResultContract {

    public static final class SynchronousResult {
    }
}
