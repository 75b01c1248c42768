/*
 * Gates MyInfoActivity's image-picker dialog behind camera and storage permissions.
 * showSelectImgDialogWithCheck opens the dialog at once when all three permissions are held.
 * Otherwise it either hands the activity a ShowSelectImgDialogPermissionRequest so it can explain
 * the request, or asks the system directly. The system's answer comes back through the activity
 * into onRequestPermissionsResult under request code 3, which reopens the dialog or reports a
 * denial.
 */
package com.quavozo.android.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MyInfoActivityPermissionsDispatcher {
  private static final int REQUEST_SHOWSELECTIMGDIALOG = 3;

  private static final String[] PERMISSION_SHOWSELECTIMGDIALOG = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private MyInfoActivityPermissionsDispatcher() {
  }

  static void showSelectImgDialogWithCheck(MyInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSELECTIMGDIALOG)) {
      target.showSelectImgDialog();
    } else {
      // Reached only when at least one permission is missing. It is true when the user has denied
      // before without choosing never to be asked again, so the activity shows its rationale and
      // later calls proceed or cancel.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSELECTIMGDIALOG)) {
        target.showRationaleForCamera(new ShowSelectImgDialogPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWSELECTIMGDIALOG, REQUEST_SHOWSELECTIMGDIALOG);
      }
    }
  }

  static void onRequestPermissionsResult(MyInfoActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWSELECTIMGDIALOG:
      // Below target SDK 23 the grant array does not reflect a runtime choice, so the held
      // permissions are checked directly.
      if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSELECTIMGDIALOG))) {
        target.showDeniedForCamera();
      } else {
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showSelectImgDialog();
        } else {
          // After a denial, a false rationale flag means the user chose not to be asked again, so
          // the never-ask message is shown instead of the plain denied one.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSELECTIMGDIALOG)) {
            target.showNeverAskForCamera();
          } else {
            target.showDeniedForCamera();
          }
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale prompt does not keep a finished activity
   * alive; proceed and cancel do nothing once it has been collected.
   */
  private static final class ShowSelectImgDialogPermissionRequest implements PermissionRequest {
    private final WeakReference<MyInfoActivity> weakTarget;

    private ShowSelectImgDialogPermissionRequest(MyInfoActivity target) {
      this.weakTarget = new WeakReference<MyInfoActivity>(target);
    }

    @Override
    public void proceed() {
      MyInfoActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSELECTIMGDIALOG, REQUEST_SHOWSELECTIMGDIALOG);
    }

    @Override
    public void cancel() {
      MyInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }
  }
}
