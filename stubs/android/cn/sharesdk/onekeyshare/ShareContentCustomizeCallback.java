/**
 * Stand-in for OnekeyShare's ShareContentCustomizeCallback: lets the app change the parameters
 * for the chosen platform just before sharing.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
