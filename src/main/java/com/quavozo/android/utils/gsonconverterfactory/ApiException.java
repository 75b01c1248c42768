/*
 * A runtime exception that carries the server's ret code. Building one with the token-expired code
 * logs the user out as a side effect. The constructor clears the session and user preferences.
 * Then, guarded by the app-wide forceLogout flag, it clears share-platform data, finishes other
 * activities and posts a one-button dialog to the main thread. The dialog's button restarts
 * WCMainActivity in a fresh task and resets the flag.
 */
package com.quavozo.android.utils.gsonconverterfactory;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.galleno.android.commonlib.utils.ActivityUtils;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.ui.activity.WCMainActivity;
import com.quavozo.android.ui.dialog.WCOneButtonDialog;
import com.quavozo.android.utils.ShareSDKUtils;

public class ApiException extends RuntimeException {

    private String errorCode;

    public ApiException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        // The logout work runs in the constructor, so creating this exception with code 303 is
        // enough to trigger it, whether or not it is thrown.
        if (isTokenExpired()) {
            SessionPref.get().cleanSession();
            UserPref.get().clearInfo();
            // Session and user info are cleared on every expired-token error. The rest of the flow
            // runs once until the dialog button resets the flag (or no dialog can be shown), so
            // parallel failing requests show a single dialog.
            synchronized (ApiException.class) {
                if (WenChuangApp.getApp().isForceLogout()) {
                    return;
                }
                WenChuangApp.getApp().setForceLogout(true);
            }
            ShareSDKUtils.get().cleanPlatformInfo();
            ActivityUtils.finishOtherActivity(WCMainActivity.class);

            final Activity act = ActivityUtils.getTopActivity();
            // Without a live top activity there is nothing to host the dialog, so the flag is
            // reset here to let a later expired response try again.
            if (act == null || act.isFinishing()) {
                WenChuangApp.getApp().setForceLogout(false);
                return;
            }
            // The constructor may run on a network thread, and dialogs must be built and shown on
            // the main thread, so the work is posted to the main looper.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    WCOneButtonDialog oneButtonDialog = new WCOneButtonDialog(act) {

                        @Override
                        protected void initDialog(TextView tvTitle, TextView tvButton) {
                            tvTitle.setText(WenChuangApp.getApp().getString(R.string.tv_force_exit));
                            tvButton.setText(WenChuangApp.getApp().getString(R.string.tv_submit));
                        }

                        @Override
                        protected void onButtonClick() {
                            dismiss();

                            Intent intent = new Intent(WenChuangApp.getApp(), WCMainActivity.class);
                            // NEW_TASK is needed when starting from the application context, and
                            // CLEAR_TASK drops the old back stack so that only the new main screen
                            // remains.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            WenChuangApp.getApp().startActivity(intent);

                            WenChuangApp.getApp().setForceLogout(false);
                        }
                    };
                    oneButtonDialog.show();
                }
            });
        }
    }

    public boolean isTokenExpired() {
        return "303".equals(errorCode);
    }
}
