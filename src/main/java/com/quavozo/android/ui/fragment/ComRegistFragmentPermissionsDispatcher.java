/*
 * Runtime-permission gate for the licence-image dialog. It opens the dialog directly when the
 * camera and both storage permissions are held, otherwise it requests them under one request code.
 * The fragment forwards the permission result back here, which then calls showSelectImgDialog,
 * onNeverAsk or ondenyPermission.
 */
package com.quavozo.android.ui.fragment;

import permissions.dispatcher.PermissionUtils;

final class ComRegistFragmentPermissionsDispatcher {
  private static final int REQUEST_SHOWSELECTIMGDIALOG = 10;

  private static final String[] PERMISSION_SHOWSELECTIMGDIALOG = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private ComRegistFragmentPermissionsDispatcher() {
  }

  static void showSelectImgDialogWithCheck(ComRegistFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWSELECTIMGDIALOG)) {
      target.showSelectImgDialog();
    } else {
      target.requestPermissions(PERMISSION_SHOWSELECTIMGDIALOG, REQUEST_SHOWSELECTIMGDIALOG);
    }
  }

  static void onRequestPermissionsResult(ComRegistFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWSELECTIMGDIALOG:
      // For targets below API 23 it re-checks the permissions actually held instead of relying on
      // grantResults.
      if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWSELECTIMGDIALOG)) {
        target.ondenyPermission();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showSelectImgDialog();
      } else {
        // A denial with no rationale to show is treated as "never ask again".
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWSELECTIMGDIALOG)) {
          target.onNeverAsk();
        } else {
          target.ondenyPermission();
        }
      }
      break;
      default:
      break;
    }
  }
}
