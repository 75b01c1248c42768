package com.quavozo.android.entity.letterRetrieve;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese text for A–Z grouping, without a pinyin dictionary. The level-1
 * characters of GB2312 (area-position codes 1601–5589) are ordered by pinyin, so comparing a
 * character's code with the code at which each initial begins gives its initial. ASCII letters
 * stand for themselves; every other character (digits, symbols, rarer level-2 characters) maps
 * to '#'.
 */
public class StringHelper {

    /**
     * Area-position code of the first level-1 character of each initial in INITIALS (啊, 芭, 擦,
     * ... 匝); the last entry is the first code after level 1.
     */
    private static final int[] BOUNDARIES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594,
            2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925,
            5249, 5590};
    /**
     * No pinyin syllable starts with I, U or V.
     */
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * The upper-case initial of every character, e.g. "王宝强" gives "WBQ" and "3D展" gives "#DZ".
     */
    public static String getPinYinHeadChar(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            sb.append(initial(str.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * Sort and grouping key standing in for the full pinyin: the lower-case initials followed by
     * the text itself, e.g. "韩红" gives "hh韩红". It starts with the group letter as the callers
     * expect, and, unlike the bare initials, it is never one character long (a one-character key
     * would be taken for a group header) and differs for different names with the same initials.
     */
    public static String getPingYin(String str) {
        return getPinYinHeadChar(str).toLowerCase() + str;
    }

    private static char initial(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toUpperCase(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length == 2) {
            int code = ((bytes[0] & 0xff) - 160) * 100 + (bytes[1] & 0xff) - 160;
            for (int i = 0; i < INITIALS.length(); i++) {
                if (code >= BOUNDARIES[i] && code < BOUNDARIES[i + 1]) {
                    return INITIALS.charAt(i);
                }
            }
        }
        return '#';
    }
}
