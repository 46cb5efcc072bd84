/*
 * Stand-in for the AutoJs library's BuildConfig, which the app hands to GlobalAppContext.set.
 */
package com.stardust.app;

public class BuildConfig {
}
