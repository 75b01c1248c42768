/*
 * Dialog that takes its theme and layout as constructor arguments, inflates the layout at once and
 * ignores taps outside its window.
 */
package com.quavozo.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * @description: 基类dialog
 */
public class BaseDialog extends Dialog {
    private int res;

    public BaseDialog(Context context, int themResId, int resId) {
        super(context, themResId);
        setContentView(resId);
        this.res = resId;
        setCanceledOnTouchOutside(false);
    }
}
