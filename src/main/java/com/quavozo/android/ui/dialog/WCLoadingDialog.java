package com.quavozo.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quavozo.android.R;

/**
 * 加载中的提示框: a spinner with a short message, shown while a request runs. Back cancels it,
 * a tap outside does not.
 */
public class WCLoadingDialog extends Dialog {
    private TextView tvTips;

    public WCLoadingDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        tvTips = (TextView) findViewById(R.id.tv_loading_tips);
    }

    /**
     * Replaces the message (the layout shows "正在加载…" until then). Returns this, so it can be
     * chained after the constructor.
     */
    public WCLoadingDialog setTips(String tips) {
        tvTips.setText(tips);
        return this;
    }
}
