package com.quavozo.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.galleno.android.commonlib.utils.RegexUtils;

/**
 * App version and input format checks.
 */
public class CommonUtil {

    /**
     * The installed versionCode of this app, 0 if the package cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Mainland China 11-digit mobile number, as RegexUtils.isMobileNO.
     */
    public static boolean isMobileNO(String mobile) {
        return RegexUtils.isMobileNO(mobile);
    }

    /**
     * name@domain.tld, e.g. "a.b@example.com".
     */
    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
