/*
 * Helps scripts get the accessibility service turned on. One method checks the system setting for
 * the AutoJs AccessibilityService class, and the other sends the user to the accessibility
 * settings screen with toast hints naming the app.
 */
package app.script;

import android.content.ActivityNotFoundException;
import android.content.Context;

import com.lantano.chitumirror.ChituMirrorConfig;
import com.lantano.chitumirror.R;
import com.stardust.app.GlobalAppContext;
import com.stardust.autojs.core.accessibility.AccessibilityService;
import com.stardust.view.accessibility.AccessibilityServiceUtils;

public class AccessibilityHelper {

    private final static Class<AccessibilityService> serviceClass = AccessibilityService.class;

    public static void openAccessibilitySettings() {
        Context globalAppContext = GlobalAppContext.get();
        // The hint toast depends on ChituMirrorConfig, but the settings screen is opened either
        // way.
        if (ChituMirrorConfig.shouldShowHint()) {
            GlobalAppContext.toast(
                    globalAppContext.getString(R.string.text_please_choose)
                    + globalAppContext.getString(com.stardust.R.string.app_name));
        }
        try {
            AccessibilityServiceUtils.INSTANCE.goToAccessibilitySetting(globalAppContext);
        } catch (ActivityNotFoundException e) {
            GlobalAppContext.toast(
                    globalAppContext.getString(R.string.go_to_accessibility_settings)
                    + globalAppContext.getString(com.stardust.R.string.app_name));
        }
    }

    /**
     * Reports only whether the service is switched on in settings, not whether it is running;
     * ChituAutoJs relies on that difference to choose its message.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        return AccessibilityServiceUtils.INSTANCE.isAccessibilityServiceEnabled(context, serviceClass);
    }

}
