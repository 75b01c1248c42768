/*
 * A fluent wrapper that builds styled text by appending pieces, each optionally covered by one
 * span, and then applies the result to a TextView configured so that link spans respond to taps.
 */
package com.quavozo.android.ui.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class SpannableText {

    private SpannableStringBuilder ssb = new SpannableStringBuilder();

    public SpannableText append(CharSequence text) {
        ssb.append(text);
        return this;
    }

    public SpannableText append(CharSequence text, Object span) {
        // Empty text is skipped, so no zero-length span is ever attached.
        if (text.length() > 0) {
            int start = ssb.length();
            ssb.append(text);
            // INCLUSIVE_EXCLUSIVE means that text appended afterwards at the end falls outside
            // this span.
            ssb.setSpan(span, start, start + text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder getBackedBuilder() {
        // Returns the live builder, so edits made through it appear in later appends and in
        // buildTo.
        return ssb;
    }

    public void buildTo(TextView tv) {
        tv.setText(ssb);
        // setMovementMethod makes the view focusable and clickable, so the three calls below must
        // follow it to turn those off again.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setFocusable(false);
        tv.setClickable(false);
        tv.setLongClickable(false);
    }

}
