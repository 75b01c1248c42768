package com.quavozo.android.ui.widget;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * ClickableSpan drawn in the link colour without an underline; callers subclass it and
 * implement onClick.
 */
public abstract class WCClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
