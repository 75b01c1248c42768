/*
 * Span that sets the paint's typeface both when text is measured and when it is drawn, so the line
 * widths match the drawn font.
 */
package com.quavozo.android.ui.widget;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Draws its text in a given Typeface, e.g. one loaded from assets.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface mTypeface;

    public CustomTypefaceSpan(Typeface typeface) {
        // The family name passed here is not used, since both overrides apply mTypeface directly.
        super("");
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setTypeface(mTypeface);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        paint.setTypeface(mTypeface);
    }
}
