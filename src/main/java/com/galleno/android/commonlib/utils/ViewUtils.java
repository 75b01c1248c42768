package com.galleno.android.commonlib.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Small text and view helpers.
 */
public class ViewUtils {

    /**
     * Text with every occurrence of mark drawn in color (an ARGB value). An empty mark leaves the
     * text as it is.
     */
    public static CharSequence markTextColor(String text, String mark, int color) {
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(mark)) {
            int start = text.indexOf(mark);
            while (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + mark.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(mark, start + mark.length());
            }
        }
        return spannable;
    }

    /**
     * Puts the drawable resource at the left of the text, replacing the other compound drawables.
     */
    public static void setViewDrawableLeft(TextView view, int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * Cuts content to its first length characters and appends suffix when it is longer, e.g.
     * ("abcdef", 3, "...") gives "abc...". Shorter content (or null) comes back unchanged.
     */
    public static String substringContent(String content, int length, String suffix) {
        if (content != null && content.length() > length) {
            return content.substring(0, length) + suffix;
        }
        return content;
    }
}
