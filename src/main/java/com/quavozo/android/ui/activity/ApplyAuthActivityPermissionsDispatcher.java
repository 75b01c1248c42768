/*
 * Gates ApplyAuthActivity's image-selection dialog behind the camera and both external-storage
 * runtime permissions. showSelectImgDialogWithCheck does one of three things: it opens the dialog
 * at once, asks the activity to show a rationale, or starts the system permission request. The
 * activity must forward its onRequestPermissionsResult here, and the answer for request code 0
 * becomes the dialog, a denied notice or a never-ask notice. On the rationale path the activity
 * gets a request object whose proceed or cancel resumes the same flow.
 */
package com.quavozo.android.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ApplyAuthActivityPermissionsDispatcher {
    /**
     * The direct request and the rationale's proceed both use this request code, so
     * onRequestPermissionsResult handles both the same way.
     */
    private static final int REQUEST_SHOWSELECTIMGDIALOG = 0;

    private static final String[] PERMISSION_SHOWSELECTIMGDIALOG = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private ApplyAuthActivityPermissionsDispatcher() {
    }

    static void showSelectImgDialogWithCheck(ApplyAuthActivity target) {
        // All three permissions must already be held to skip the request. If any one is missing,
        // the whole array is requested again.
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

    static void onRequestPermissionsResult(ApplyAuthActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWSELECTIMGDIALOG:
                // Apps targeting below API 23 get no meaningful grant results, so the permissions
                // actually held are checked instead.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSELECTIMGDIALOG)) {
                    target.showDeniedForCamera();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showSelectImgDialog();
                } else {
                    // After a denial, a false rationale flag means the user chose not to be asked
                    // again, so the never-ask handler runs instead of the plain denial.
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
         * A weak reference keeps a pending rationale from holding a destroyed activity in memory.
         * proceed and cancel do nothing once it has been collected.
         */
        private final WeakReference<ApplyAuthActivity> weakTarget;

        private ShowSelectImgDialogPermissionRequest(ApplyAuthActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            ApplyAuthActivity target = (ApplyAuthActivity) this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWSELECTIMGDIALOG, REQUEST_SHOWSELECTIMGDIALOG);
            }
        }

        public void cancel() {
            ApplyAuthActivity target = (ApplyAuthActivity) this.weakTarget.get();
            if (target != null) {
                target.showDeniedForCamera();
            }
        }
    }
}
