package androidx.activity;

import android.content.IntentSender;
import android.view.KeyEvent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.profileinstaller.DeviceProfileWriter;

import com.stardust.autojs.core.accessibility.UiSelector;
import com.stardust.autojs.runtime.api.Events;
import com.stardust.concurrent.VolatileBox;

// Runnable that dispatches to one of several targets, selected by its kind field
public final class f implements Runnable {
    public final int a;
    public final Object b;
    public final Object d;
    public final int c;

    public f(UiSelector uiSelector, VolatileBox volatileBox, int code) {
        a = 3;
        b = uiSelector;
        d = volatileBox;
        c = code;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (a) {
            case 0: {
                final int code = this.c;
                final ActivityResultContract.SynchronousResult synchronousResult = (ActivityResultContract.SynchronousResult) d;
                final ComponentActivity$activityResultRegistry$1 registry = (ComponentActivity$activityResultRegistry$1) b;
                ComponentActivity$activityResultRegistry$1.c(registry, code, synchronousResult);
                return;
            }
            case 1: {
                final int code = this.c;
                final IntentSender.SendIntentException sendIntentException = (IntentSender.SendIntentException) d;
                final ComponentActivity$activityResultRegistry$1 registry = (ComponentActivity$activityResultRegistry$1) b;
                ComponentActivity$activityResultRegistry$1.b(registry, code, sendIntentException);
                return;
            }
            case 2: {
                final int code = this.c;
                final Object obj = this.d;
                final DeviceProfileWriter writer = (DeviceProfileWriter) this.b;
                DeviceProfileWriter.a(writer, code, obj);
                return;
            }
            case 3: {
                VolatileBox volatileBox = (VolatileBox) d;
                int code = this.c;
                UiSelector uiSelector = (UiSelector) this.b;
                UiSelector.a(uiSelector, volatileBox, code);
                return;
            }
            default: {
                int code = this.c;
                KeyEvent keyEvent = (KeyEvent) d;
                Events events = (Events) b;

                Events.h(events, code, keyEvent);
                return;
            }
        }
    }

    public f(Object target, int code, Object payload, int kind) {
        this.a = kind;
        this.b = target;
        this.c = code;
        this.d = payload;
    }
}
