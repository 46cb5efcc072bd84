/*
 * Shows a 1x1 pixel window pinned at the top-left corner, moves its task to the background as soon
 * as it is created, and hands itself to App so other code can reach the running instance.
 */
package com.lantano.chitumirror.keeplive;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lantano.chitumirror.App;

/**
 * 功    能：1像素保活界面
 */
public class KeepLiveActivity extends Activity {
    private static final String TAG = "KeepLiveActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing true lets the task move to the back even when this activity is not the root of
        // its task.
        this.moveTaskToBack(true);
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = 1;
        params.width = 1;
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);
        App.getInstance().setKeepLiveActivity(this);
        Log.i(TAG, "onCreate: KeepLiveActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: KeepLiveActivity");
    }
}
