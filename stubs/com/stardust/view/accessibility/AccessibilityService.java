/*
 * Stand-in for the AutoJs library's accessibility service: Companion.getInstance() is the running
 * instance, set when the system connects the service and cleared when it is destroyed;
 * Companion.waitForEnabled(timeout) waits for one (-1: without limit) and tells whether there is.
 */
package com.stardust.view.accessibility;

import android.view.accessibility.AccessibilityEvent;

public class AccessibilityService extends android.accessibilityservice.AccessibilityService {

    public static final Companion Companion = new Companion();

    private static final Object LOCK = new Object();
    private static AccessibilityService instance;

    @Override
    protected void onServiceConnected() {
        synchronized (LOCK) {
            instance = this;
            LOCK.notifyAll();
        }
    }

    @Override
    public void onDestroy() {
        synchronized (LOCK) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    public static final class Companion {

        public AccessibilityService getInstance() {
            return instance;
        }

        public boolean waitForEnabled(long timeout) {
            long end = System.currentTimeMillis() + timeout;
            synchronized (LOCK) {
                try {
                    while (instance == null) {
                        long left = end - System.currentTimeMillis();
                        if (timeout >= 0 && left <= 0) {
                            break;
                        }
                        LOCK.wait(timeout < 0 ? 0 : left);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return instance != null;
            }
        }
    }
}
