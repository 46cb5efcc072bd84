/*
 * Holds a target, an int code and a payload and, when run, passes them to one static method chosen
 * by kind, casting target and payload to the types that method takes. The three-argument
 * constructor fixes kind at 3 for a UiSelector and a VolatileBox. The four-argument constructor
 * accepts any kind: 0 to 3 pick their own case, and every other value falls to the Events branch.
 */
package androidx.activity;

import android.content.IntentSender;
import android.view.KeyEvent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.profileinstaller.DeviceProfileWriter;

import com.stardust.autojs.core.accessibility.UiSelector;
import com.stardust.autojs.runtime.api.Events;
import com.stardust.concurrent.VolatileBox;

// Runnable that dispatches to one of several targets, selected by its kind field
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int code;

    public DispatchRunnable(UiSelector uiSelector, VolatileBox volatileBox, int code) {
        kind = 3;
        target = uiSelector;
        payload = volatileBox;
        this.code = code;
    }

    @Override
    public final void run() {
        // A target or payload of the wrong type for the stored kind is not caught at construction;
        // it fails with ClassCastException only when run is called.
        switch (kind) {
            case 0: {
                ComponentActivity$activityResultRegistry$1.c((ComponentActivity$activityResultRegistry$1) target,
                        code, (ActivityResultContract.SynchronousResult) payload);
                return;
            }
            case 1: {
                ComponentActivity$activityResultRegistry$1.b((ComponentActivity$activityResultRegistry$1) target,
                        code, (IntentSender.SendIntentException) payload);
                return;
            }
            case 2: {
                DeviceProfileWriter.a((DeviceProfileWriter) target, code, payload);
                return;
            }
            case 3: {
                UiSelector.a((UiSelector) target, (VolatileBox) payload, code);
                return;
            }
            // Kind 4, and any value below 0 or above 4, lands here, so the payload must be a
            // KeyEvent.
            default: {
                Events.h((Events) target, code, (KeyEvent) payload);
                return;
            }
        }
    }

    /**
     * The argument order differs from the field order: target, code, payload, and kind last.
     */
    public DispatchRunnable(Object target, int code, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }
}
