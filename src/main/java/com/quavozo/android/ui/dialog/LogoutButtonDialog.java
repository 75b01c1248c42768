/*
 * Two-button dialog over the dialog_two_button layout. The subclass sets the message and labels in
 * initDialog, which runs inside the constructor once the views are bound, and handles each button
 * in its own abstract callback.
 */
package com.quavozo.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.android.R;

public abstract class LogoutButtonDialog extends Dialog {

    public LogoutButtonDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        setContentView(R.layout.dialog_two_button);
        // Must follow setContentView and come before initDialog, which receives the bound views as
        // arguments.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The subclass constructor has not yet run at this point, so fields the subclass
        // initialises are still at their default values inside initDialog.
        initDialog(tvMsg, tvLeftBtn, tvRightButton);
    }

    TextView tvMsg;
    TextView tvLeftBtn;
    TextView tvRightButton;

    /**
     * The switch maps the two button ids to their callbacks; any other id does nothing.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_button_left:
                onLeftButtonClick();
                break;
            case R.id.tv_button_right:
                onRightButtonClick();
                break;
        }
    }

    protected abstract void initDialog(TextView tvMsg, TextView tvLeftBtn, TextView tvRightBtn);

    protected abstract void onLeftButtonClick();

    protected abstract void onRightButtonClick();
}
