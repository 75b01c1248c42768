/*
 * Checks and requests four location and storage runtime permissions for WCMainActivity and routes
 * the outcome back to that activity's callbacks. initLocationWithCheck starts the flow: it runs
 * initLocation at once, shows a rationale holding an InitLocationPermissionRequest, or asks the
 * system directly. The activity must forward its permission result to onRequestPermissionsResult,
 * which then picks initLocation, the denied callback or the never-ask callback.
 */
package com.quavozo.android.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WCMainActivityPermissionsDispatcher {

  /**
   * Request code that ties the system's answer back to this flow; onRequestPermissionsResult
   * ignores any other code.
   */
  private static final int REQUEST_INITLOCATION = 9;

  private static final String[] PERMISSION_INITLOCATION = new String[] {
      "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
      "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
  };

  private WCMainActivityPermissionsDispatcher() {
  }

  static void initLocationWithCheck(WCMainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITLOCATION)) {
      target.initLocation();
    } else {
      // Reached only when some permission is missing; if a rationale should be shown, the activity
      // explains first and the request waits for proceed or cancel on the object it receives.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITLOCATION)) {
        target.showRationaleForLocation(new InitLocationPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_INITLOCATION, REQUEST_INITLOCATION);
      }
    }
  }

  static void onRequestPermissionsResult(WCMainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITLOCATION:
        // For apps targeting below API 23 the grant results cannot be relied on, so the real
        // permissions are checked again and any missing one counts as a denial.
        if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITLOCATION))) {
          target.showDeniedForLocation();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.initLocation();
        } else {
          // After a denial, no rationale means the user chose not to be asked again, so the
          // never-ask message is shown instead.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITLOCATION)) {
            target.showNeverAskForLocation();
          } else {
            target.showDeniedForLocation();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class InitLocationPermissionRequest implements PermissionRequest {
    /**
     * Weak so that a pending rationale does not keep a destroyed activity alive; both callbacks do
     * nothing once it is gone.
     */
    private final WeakReference<WCMainActivity> weakTarget;

    private InitLocationPermissionRequest(WCMainActivity target) {
      this.weakTarget = new WeakReference<WCMainActivity>(target);
    }

    @Override
    public void proceed() {
      WCMainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_INITLOCATION, REQUEST_INITLOCATION);
    }

    @Override
    public void cancel() {
      WCMainActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForLocation();
    }
  }
}
