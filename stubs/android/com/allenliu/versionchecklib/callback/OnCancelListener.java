/**
 * Stand-in for versionchecklib's OnCancelListener: the update dialog was closed without updating.
 */
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {

    void onCancel();
}
