/*
 * Puts the avatar picker of InputInfoActivity behind the camera and both storage permissions.
 * showSelectImgDialogWithCheck opens the dialog at once if all three are granted; otherwise it
 * shows a rationale or asks directly with request code 2. The activity forwards its permission
 * results to onRequestPermissionsResult, which opens the dialog on success or routes a denial to
 * showDeniedForCamera or showNeverAskForCamera. The rationale request holds the activity weakly,
 * so a late proceed or cancel after the activity is gone does nothing.
 */
package com.quavozo.android.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class InputInfoActivityPermissionsDispatcher {
  private static final int REQUEST_SHOWSELECTIMGDIALOG = 2;

  private static final String[] PERMISSION_SHOWSELECTIMGDIALOG = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private InputInfoActivityPermissionsDispatcher() {
  }

  static void showSelectImgDialogWithCheck(InputInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSELECTIMGDIALOG)) {
      target.showSelectImgDialog();
    } else {
      // The rationale comes first only when the system says it should be shown; its request object
      // then either repeats the permission request or reports a denial.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSELECTIMGDIALOG)) {
        target.showRationaleForCamera(new ShowSelectImgDialogPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWSELECTIMGDIALOG, REQUEST_SHOWSELECTIMGDIALOG);
      }
    }
  }

  static void onRequestPermissionsResult(InputInfoActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWSELECTIMGDIALOG:
      // When the target SDK is below 23, the grant array does not show the real state, so the code
      // checks the permissions themselves and reports a denial if any is missing.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSELECTIMGDIALOG)) {
        target.showDeniedForCamera();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showSelectImgDialog();
      } else {
        // A denial with no rationale pending is treated as never ask again, so the never-ask
        // callback runs instead of the denied toast.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSELECTIMGDIALOG)) {
          target.showNeverAskForCamera();
        } else {
          target.showDeniedForCamera();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class ShowSelectImgDialogPermissionRequest implements PermissionRequest {
    /**
     * The weak reference lets the activity be collected while the rationale dialog is still open.
     */
    private final WeakReference<InputInfoActivity> weakTarget;

    private ShowSelectImgDialogPermissionRequest(InputInfoActivity target) {
      this.weakTarget = new WeakReference<InputInfoActivity>(target);
    }

    @Override
    public void proceed() {
      InputInfoActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSELECTIMGDIALOG, REQUEST_SHOWSELECTIMGDIALOG);
    }

    @Override
    public void cancel() {
      InputInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }
  }
}
