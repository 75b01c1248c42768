/*
 * Base for a two-button prompt dialog: the constructor styles it, binds the message and left/right
 * button views, makes it cancelable, then passes the three views to the subclass's initDialog;
 * OnClick maps each button id to its left or right callback.
 */
package com.quavozo.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.android.R;

/**
 * 带两个按钮的提示框
 */

public abstract class WCTwoButtonDialog extends Dialog {
    TextView tvMsg;
    TextView tvLeftBtn;
    TextView tvRightButton;

    //初始化提示框
    protected abstract void initDialog(TextView msg, TextView leftbtn, TextView rightbtn);

    //左侧按钮回调接口
    protected abstract void onLeftButtonClick();

    //右侧按钮回调
    protected abstract void onRightButtonClick();


    public WCTwoButtonDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        setContentView(R.layout.dialog_two_button);
        ButterKnife.bind(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // This runs before subclass field initializers, so the subclass should rely only on the
        // three arguments here.
        initDialog(tvMsg,tvLeftBtn,tvRightButton);
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_button_right:
                onRightButtonClick();
                break;
            case R.id.tv_button_left:
                onLeftButtonClick();
                break;
        }
    }
}
