/*
 * Lets FeedbackActivity.selectPics run only when the camera and external storage read and write
 * permissions are held. selectPicsWithCheck calls it at once when all are granted and otherwise
 * requests them under REQUEST_SELECTPICS. The activity forwards the result to
 * onRequestPermissionsResult, which calls selectPics, askAgain or onDenied.
 */
package com.quavozo.android.ui.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FeedbackActivityPermissionsDispatcher {
  private static final int REQUEST_SELECTPICS = 1;

  private static final String[] PERMISSION_SELECTPICS = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private FeedbackActivityPermissionsDispatcher() {
  }

  static void selectPicsWithCheck(FeedbackActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICS)) {
      target.selectPics();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICS, REQUEST_SELECTPICS);
    }
  }

  static void onRequestPermissionsResult(FeedbackActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTPICS:
      // For a target SDK below M the grant array isn't used; the permissions are checked directly
      // instead, and onDenied is called when any is missing.
      if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICS)) {
        target.onDenied();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.selectPics();
      } else {
        // When no rationale should be shown, askAgain is called; otherwise onDenied is called.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTPICS)) {
          target.askAgain();
        } else {
          target.onDenied();
        }
      }
      break;
      default:
      break;
    }
  }
}
