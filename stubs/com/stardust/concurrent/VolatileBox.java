/*
 * Stand-in for the AutoJs library's VolatileBox, which androidx.activity.DispatchRunnable hands to
 * UiSelector.
 */
package com.stardust.concurrent;

public class VolatileBox {
}
