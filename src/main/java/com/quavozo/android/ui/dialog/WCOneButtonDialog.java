/*
 * Base for a one-button prompt dialog: it builds a cancelable styled dialog, binds its views, lets
 * the subclass fill them, and forwards button clicks to onButtonClick.
 */
package com.quavozo.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.android.R;

/**
 * 一个按钮的提示框
 */

public abstract class WCOneButtonDialog extends Dialog {
    TextView tvButton;
    TextView tvMsg;

    //初始化提示框
    protected abstract void initDialog(TextView msg, TextView btn);

    //点击按钮回调接口
    protected abstract void onButtonClick();


    public WCOneButtonDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        setContentView(R.layout.dialog_one_button);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);

        // Called from this constructor before any subclass field initializers run; it needs the
        // bind above, or both views are still null.
        initDialog(tvMsg,tvButton);
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_button:
                onButtonClick();
                break;
        }
    }

}
