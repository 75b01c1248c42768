/*
 * Checks and requests the camera and storage permissions that PublishActivity needs before its
 * image picker opens. needsPermissionWithCheck calls needsPermission at once when all three are
 * held, and otherwise requests them with code 5. The activity must forward its permission results
 * to onRequestPermissionsResult, which ignores any other request code and calls needsPermission,
 * onDeny or onNeverAsk.
 */
package com.quavozo.android.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PublishActivityPermissionsDispatcher {
  private static final int REQUEST_NEEDSPERMISSION = 5;

  private static final String[] PERMISSION_NEEDSPERMISSION = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private PublishActivityPermissionsDispatcher() {
  }

  static void needsPermissionWithCheck(PublishActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
      target.needsPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSION, REQUEST_NEEDSPERMISSION);
    }
  }

  static void onRequestPermissionsResult(PublishActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDSPERMISSION:
        // Below target SDK 23, grantResults does not reflect runtime grants, so the held
        // permissions are checked directly.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSION)) {
          target.onDeny();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needsPermission();
        } else {
          // A denial with no rationale to show means the user chose not to be asked again. That
          // case goes to onNeverAsk rather than onDeny.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSION)) {
            target.onNeverAsk();
          } else {
            target.onDeny();
          }
        }
        break;
      default:
        break;
    }
  }
}
