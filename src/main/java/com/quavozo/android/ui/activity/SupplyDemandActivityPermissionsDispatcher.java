/*
 * Puts SupplyDemandActivity's image chooser behind the camera and storage permissions.
 * needsPermissionWithCheck either calls needsPermission at once or asks the system with request
 * code 7. The activity forwards the answer to onRequestPermissionsResult, which picks
 * needsPermission, onDeny or onNeverAsk.
 */
package com.quavozo.android.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SupplyDemandActivityPermissionsDispatcher {
  private static final String[] PERMISSION_NEEDSPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_NEEDSPERMISSION = 7;

  private SupplyDemandActivityPermissionsDispatcher() {
  }

  static void needsPermissionWithCheck(SupplyDemandActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
      target.needsPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION);
    }
  }

  static void onRequestPermissionsResult(SupplyDemandActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDSPERMISSION:
      // For a target SDK below 23, the held permissions are checked directly, and any missing one
      // counts as a denial.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
        target.onDeny();
        return;
      }
      // verifyPermissions requires every entry in grantResults to be granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needsPermission();
      } else {
        // If there is no rationale to show after a refusal, the user has chosen not to be asked
        // again, so onNeverAsk runs instead of onDeny.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSION)) {
          target.onNeverAsk();
        } else {
          target.onDeny();
        }
      }
      break;
    }
  }
}
