/*
 * Reads the device brand from Build.BRAND and maps it, ignoring case, to a fixed string code; a
 * separate check tests for one brand only.
 */
package com.galleno.android.commonlib.utils;

import android.os.Build;

public class BrandUtils {

    public static boolean isXiaoMi() {
        // Build.BRAND is lowercased and compared as a whole, so a name with extra words or another
        // spelling does not match.
        String brand = Build.BRAND;
        return "xiaomi".equals(brand.toLowerCase());
    }

    /**
     * 获取手机品牌code<br/>
     *
     * @return -1未知品牌
     */
    public static String getPhoneBrandCode() {
        // Each check below lowercases the brand again and compares the whole string, returning at
        // the first match; the codes are strings from "1" to "42" in list order.
        String brand = Build.BRAND;

        // Example: a BRAND of "Xiaomi" becomes "xiaomi" here and yields "1", the same brand that
        // isXiaoMi reports as true.
        if ("xiaomi".equals(brand.toLowerCase())) {
            return "1";
        }
        // A BRAND of "SAMSUNG" or "Samsung" reaches this branch either way and returns "2".
        if ("samsung".equals(brand.toLowerCase())) {
            return "2";
        }
        if ("huawei".equals(brand.toLowerCase())) {
            return "3";
        }
        if ("zte".equals(brand.toLowerCase())) {
            return "4";
        }
        if ("nubia".equals(brand.toLowerCase())) {
            return "5";
        }
        if ("coolpad".equals(brand.toLowerCase())) {
            return "6";
        }
        if ("lenovo".equals(brand.toLowerCase())) {
            return "7";
        }
        if ("meizu".equals(brand.toLowerCase())) {
            return "8";
        }
        if ("htc".equals(brand.toLowerCase())) {
            return "9";
        }
        if ("oppo".equals(brand.toLowerCase())) {
            return "10";
        }
        if ("vivo".equals(brand.toLowerCase())) {
            return "11";
        }
        if ("motorola".equals(brand.toLowerCase())) {
            return "12";
        }
        if ("sony".equals(brand.toLowerCase())) {
            return "13";
        }
        if ("lg".equals(brand.toLowerCase())) {
            return "14";
        }
        if ("jinli".equals(brand.toLowerCase())) {
            return "15";
        }
        if ("tianyu".equals(brand.toLowerCase())) {
            return "16";
        }
        if ("nokia".equals(brand.toLowerCase())) {
            return "17";
        }
        if ("meitu".equals(brand.toLowerCase())) {
            return "18";
        }
        if ("google".equals(brand.toLowerCase())) {
            return "19";
        }
        if ("tcl".equals(brand.toLowerCase())) {
            return "20";
        }
        if ("chuizi".equals(brand.toLowerCase())) {
            return "21";
        }
        // The plus sign is part of the literal and equals() does not treat it as a pattern, so
        // only the exact text "1+" yields "22".
        if ("1+".equals(brand.toLowerCase())) {
            return "22";
        }
        // The space is required: a BRAND of "chinamobile" does not match here and ends up as "-1".
        if ("china mobile".equals(brand.toLowerCase())) {
            return "23";
        }
        if ("angda".equals(brand.toLowerCase())) {
            return "24";
        }
        if ("banghua".equals(brand.toLowerCase())) {
            return "25";
        }
        if ("bird".equals(brand.toLowerCase())) {
            return "26";
        }
        if ("changhong".equals(brand.toLowerCase())) {
            return "27";
        }
        if ("dakele".equals(brand.toLowerCase())) {
            return "28";
        }
        if ("doov".equals(brand.toLowerCase())) {
            return "29";
        }
        if ("haier".equals(brand.toLowerCase())) {
            return "30";
        }
        if ("hisense".equals(brand.toLowerCase())) {
            return "31";
        }
        if ("konka".equals(brand.toLowerCase())) {
            return "32";
        }
        if ("kubimofang".equals(brand.toLowerCase())) {
            return "33";
        }
        if ("mige".equals(brand.toLowerCase())) {
            return "34";
        }
        if ("ouboxin".equals(brand.toLowerCase())) {
            return "35";
        }
        if ("ouxin".equals(brand.toLowerCase())) {
            return "36";
        }
        if ("philip".equals(brand.toLowerCase())) {
            return "37";
        }
        if ("voto".equals(brand.toLowerCase())) {
            return "38";
        }
        if ("xiaolajiao".equals(brand.toLowerCase())) {
            return "39";
        }
        if ("xiaxin".equals(brand.toLowerCase())) {
            return "40";
        }
        if ("yitong".equals(brand.toLowerCase())) {
            return "41";
        }
        if ("yuxin".equals(brand.toLowerCase())) {
            return "42";
        }

        // Any brand that is not listed ends here, and callers get the string "-1", not a number.
        return "-1";
    }
}
