/*
 * Gates the activity's image-picker dialog on camera and storage permissions.
 * showSelectImgDialogWithCheck opens it at once when all three are held; otherwise it either has
 * the activity explain why, passing a request object whose proceed or cancel continues the flow,
 * or asks the system directly. The activity must forward its onRequestPermissionsResult here,
 * where this request code leads to the dialog, the denied message or the never-ask message.
 */
package com.quavozo.android.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class VisitingAppointmentActivityPermissionsDispatcher {

  /**
   * Request code matched in onRequestPermissionsResult; any other code is ignored there.
   */
  private static final int REQUEST_SHOWSELECTIMGDIALOG = 8;

  private static final String[] PERMISSION_SHOWSELECTIMGDIALOG = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private VisitingAppointmentActivityPermissionsDispatcher() {
  }

  static void showSelectImgDialogWithCheck(VisitingAppointmentActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSELECTIMGDIALOG)) {
      target.showSelectImgDialog();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSELECTIMGDIALOG)) {
        target.showRationaleForCamera(new ShowSelectImgDialogPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWSELECTIMGDIALOG, REQUEST_SHOWSELECTIMGDIALOG);
      }
    }
  }

  static void onRequestPermissionsResult(VisitingAppointmentActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWSELECTIMGDIALOG:
        // Below target SDK 23 the grant array is not relied on, so the permissions held right now
        // decide.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSELECTIMGDIALOG)) {
          target.showDeniedForCamera();
        } else {
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.showSelectImgDialog();
          } else {
            // No rationale after a denial means the user chose not to be asked again.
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

  private static final class ShowSelectImgDialogPermissionRequest implements PermissionRequest {
    /**
     * Weak, so a rationale prompt left open does not keep a closed activity alive; proceed and
     * cancel then do nothing.
     */
    private final WeakReference<VisitingAppointmentActivity> weakTarget;

    private ShowSelectImgDialogPermissionRequest(VisitingAppointmentActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      VisitingAppointmentActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSELECTIMGDIALOG, REQUEST_SHOWSELECTIMGDIALOG);
    }

    @Override
    public void cancel() {
      VisitingAppointmentActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }
  }
}
