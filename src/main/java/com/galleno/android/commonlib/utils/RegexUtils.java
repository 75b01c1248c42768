package com.galleno.android.commonlib.utils;

/**
 * Input format checks.
 */
public class RegexUtils {

    /**
     * Mainland China mobile number: 11 digits, "1" then 3–9, e.g. "13812345678".
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
