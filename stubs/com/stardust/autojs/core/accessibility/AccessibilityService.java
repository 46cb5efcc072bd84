/*
 * Stand-in for the AutoJs library's accessibility service that apps declare in their manifest.
 */
package com.stardust.autojs.core.accessibility;

public class AccessibilityService extends com.stardust.view.accessibility.AccessibilityService {
}
