/*
 * Gates NewProductActivity's picture picker behind camera and storage permissions under request
 * code 4. needsPermissionWithCheck opens the picker at once when all three permissions are held,
 * and otherwise asks the system. The activity forwards the answer to onRequestPermissionsResult,
 * which opens the picker only when every permission was granted.
 */
package com.quavozo.android.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NewProductActivityPermissionsDispatcher {
  private static final int REQUEST_NEEDSPERMISSION = 4;

  private static final String[] PERMISSION_NEEDSPERMISSION = {"android.permission.CAMERA",
          "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private NewProductActivityPermissionsDispatcher() {
  }

  static void needsPermissionWithCheck(NewProductActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
      target.needsPermission();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION);
    }
  }

  static void onRequestPermissionsResult(NewProductActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDSPERMISSION:
      // On a target below SDK 23 the held permissions are checked directly. A denial, like any
      // other refusal, leaves the screen unchanged and shows no message.
      if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION))) {
        // denied on a pre-23 target: nothing to do
      } else {
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needsPermission();
        }
      }
      break;
      default:
      break;
    }
  }

}
