/*
 * Started service that acts on a command named by the intent's "action" extra. It can show a test
 * toast, render text as a black-and-white wallpaper, run or stop script files through the shared
 * ChituAutoJs engine, or stop all scripts. Any payload comes in the "data" extra. Bound clients
 * get the service itself through LocalBinder and can toggle a long-run notification, whose state
 * is kept in the running flag and cleared again on destroy.
 */
package com.lantano.chitumirror;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.material.appbar.Api24Impl;
import com.hjq.permissions.XXPermissions;
import com.stardust.autojs.execution.ExecutionConfig;
import com.stardust.autojs.execution.ScriptExecution;
import com.stardust.autojs.script.JavaScriptFileSource;

import app.script.AccessibilityHelper;
import app.script.ChituAutoJs;

import java.io.File;
import java.io.IOException;

/**
* Background service which sets a text wallpaper and starts or stops scripts on request.
*
*/
public class ChituMirrorService extends Service {

    private static final String TAG = "ChituMirrorService";
    private final IBinder binder = new LocalBinder();
    /**
     * True between startLongRun and stopLongRun; read only through isRunning.
     */
    private boolean running = false;

    /**
     * Binder that gives bound clients access to this service.
     */
    public class LocalBinder extends Binder {
        public ChituMirrorService getService() {
            return ChituMirrorService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the long-run notification so it does not outlive the service.
        stopLongRun();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a null action returns START_NOT_STICKY, while every handled or unknown
        // action returns START_STICKY.
        if (intent == null) {
            Log.w(TAG, "Intent was null, no data to retrieve.");
            return START_NOT_STICKY;
        }

        // 解析 intent 中的 action
        String action = intent.getStringExtra("action");

        if (action == null) {
            Log.w(TAG, "Action was null, no data to retrieve.");
            return START_NOT_STICKY;
        }

        if (action.equals("test")) {
            showTestToast();
        } else if (action.equals("set_wallpaper")) {
            String data = intent.getStringExtra("data");
            setWallpaper(data);
        } else if (action.equals("start_script")) {
            String data = intent.getStringExtra("data");
            startScript(data);
        } else if (action.equals("stop_script")) {
            String data = intent.getStringExtra("data");
            stopScript(data);
        } else if (action.equals("stop_all_script")) {
            stopAllScripts();
        } else {
            // 处理无效的 action
            Log.w(TAG, "Unknown action: " + action);
        }

        return START_STICKY;
    }

    private void showTestToast() {
        Toast.makeText(this, "test service", Toast.LENGTH_SHORT).show();
        ExecutionConfig config = new ExecutionConfig();
        config.setDelay(0);
        config.setLoopTimes(1);
        config.setInterval(0);
    }

    private void setWallpaper(String data) {
        // 获取传递过来后的数据
        if (data == null) {
            Log.w(TAG, "Wallpaper value was null, no data to retrieve.");
            return;
        }

        Log.i(TAG, "Setting wallpaper to: " + data);

        // 获取屏幕尺寸
        DisplayMetrics d = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        if (wm == null) {
            Log.e(TAG, "Error getting window manager.");
            return;
        }
        // Uses the default display's metrics, so the bitmap is exactly one screen in size.
        wm.getDefaultDisplay().getMetrics(d);
        int w = d.widthPixels;
        int h = d.heightPixels;

        // 创建 bitmap 对象
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        // 绘制底色（黑色）
        Paint bg = new Paint();
        bg.setColor(Color.BLACK);
        c.drawRect(0, 0, w, h, bg);

        // 绘制文字
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        // With CENTER alignment, the x passed to drawText marks the text's middle, and the y, h/2,
        // is its baseline.
        p.setTextAlign(Paint.Align.CENTER);
        p.setAntiAlias(true);
        p.setDither(true);

        // 设置文字尺寸
        float textSize = w / 4;
        // The start size is w/4 using integer division, then it shrinks one unit at a time until
        // the text is at most a third of the width. For w=1080 it starts at 270 and stops once the
        // measured width is at most 360. An empty string measures 0 and keeps the start size.
        p.setTextSize(textSize);
        float length = p.measureText(data);

        // 缩小文字的尺寸，直至文字能被完整的绘制在屏幕中
        while (length > w / 3) {
            textSize--;
            p.setTextSize(textSize);
            length = p.measureText(data);
        }

        // 在屏幕中央绘制文字
        c.drawText(data, w / 2, h / 2, p);

        // 获取 WallpaperManager 对象
        WallpaperManager wallManager = WallpaperManager.getInstance(this);
        try {
            // 设置壁纸内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N the bitmap is set through a helper, while older versions call
                // setBitmap directly; in both cases an IOException is only logged.
                Api24Impl.setBitmap(wallManager, b);
            } else {
                wallManager.setBitmap(b);
            }
        } catch (IOException e) {
            Log.e(TAG, "Error setting wallpaper: " + e.getMessage());
        }
    }

    private void startScript(String filePath) {
        if (filePath == null) {
            Log.w(TAG, "Script path was null, no data to retrieve.");
            return;
        }
        // Checks run in order: storage permission, file existence, then accessibility service. The
        // first that fails shows a toast, and nothing is run.
        if (!XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            Toast.makeText(this, R.string.toast_no_access_file_permission, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!new File(filePath).exists())
        {
            Toast.makeText(this,R.string.toast_script_file_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        if(!AccessibilityHelper.isAccessibilityEnabled(this))
        {
            Toast.makeText(this,R.string.toast_no_accessibility_permission, Toast.LENGTH_SHORT).show();
            return;
        }
        // The script runs once, with no start delay and no interval.
        ExecutionConfig config = new ExecutionConfig();
        config.setDelay(0);
        config.setLoopTimes(1);
        config.setInterval(0);
        ChituAutoJs.getInstance().getScriptEngineService().execute(new JavaScriptFileSource(filePath), config);
    }

    private void stopScript(String filePath) {
        Log.i(TAG, "stop autox script: " + filePath);
        // Stops only the first execution whose file path equals filePath as an exact string; a
        // null filePath matches nothing.
        for(ScriptExecution execution: ChituAutoJs.getInstance().getScriptEngineService().getScriptExecutions()) {
            // Executions from other kinds of source are logged and skipped.
            if (!(execution.getSource() instanceof JavaScriptFileSource)) {
                Log.w(TAG, "ScriptExecution source is not an instance of JavaScriptFileSource.");
                continue;
            }
            JavaScriptFileSource source = (JavaScriptFileSource) execution.getSource();
            Log.i(TAG, "source file path: " + source.getFile().getPath());
            if (source.getFile().getPath().equals(filePath)) {
                Log.i(TAG, "stop autox script: " + filePath);
                // forceStop is called on that execution's engine, and the loop then ends, so other
                // executions of the same file keep running.
                execution.getEngine().forceStop();
                break;
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Shows the long-run notification and marks the service as running.
     */
    public void startLongRun() {
        DeviceUtils.showLongRunNotification(this, getString(R.string.app_name), getString(R.string.notify_show_notify_long_run));
        this.running = true;
    }

    /**
     * Shows a toast, then asks the engine service to stop every script execution.
     */
    public void stopAllScripts() {
        Toast.makeText(this,R.string.toast_stop_all_task, Toast.LENGTH_SHORT).show();
        ChituAutoJs.getInstance().getScriptEngineService().stopAll();
    }

    public void stopLongRun() {
        DeviceUtils.cancelLongRunNotification(this);
        this.running = false;
    }
}
