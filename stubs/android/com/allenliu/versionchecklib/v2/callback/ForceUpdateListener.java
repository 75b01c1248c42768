/**
 * Stand-in for versionchecklib's ForceUpdateListener: the update is mandatory and the user closed
 * the dialog without updating.
 */
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {

    void onShouldForceUpdate();
}
