/*
 * A text span that draws its characters over a rounded rectangle filled with a fixed colour. The
 * padding and corner radius both use the same radius value.
 */
package com.quavozo.android.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RadiusBackgroundSpan extends ReplacementSpan {

    private int mSize;

    private int mColor;

    private int mRadius;

    public RadiusBackgroundSpan(int color, int radius) {
        mColor = color;
        mRadius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Adds the radius as padding on both sides: text measuring 40 px with radius 6 gives 52.
        // The result is cached in mSize, which draw relies on, so getSize must run before draw.
        mSize = (int) (paint.measureText(text, start, end) + mRadius * 2);
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int originColor = paint.getColor();
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        // Spans from ascent to descent around the baseline y, so the background is as tall as the
        // font, not the whole line.
        RectF rect = new RectF(x, y + paint.ascent(), x + mSize, y + paint.descent());
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        paint.setColor(originColor);
        // The original colour is restored first so the text keeps the paint's colour, and the text
        // is shifted right by the radius to sit inside the padding.
        canvas.drawText(text, start, end, x + mRadius, y, paint);
    }

}
