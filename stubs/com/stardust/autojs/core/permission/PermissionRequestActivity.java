/*
 * Stand-in for the AutoJs library's PermissionRequestActivity, for which
 * com.google.android.material.card.Api23Impl requests permissions.
 */
package com.stardust.autojs.core.permission;

import android.app.Activity;

public class PermissionRequestActivity extends Activity {
}
