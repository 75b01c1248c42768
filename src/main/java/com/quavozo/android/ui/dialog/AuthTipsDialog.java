/*
 * Cancelable tips dialog with a close button and a look button; both dismiss it, and look then
 * starts AuthTipsActivity from the context passed in.
 */
package com.quavozo.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavozo.android.R;
import com.quavozo.android.ui.activity.AuthTipsActivity;

public class AuthTipsDialog extends Dialog {

    private Context mContext;

    @OnClick({R.id.ibtn_auth_close, R.id.btn_auth_look})
    public void onClick(View v) {
        if (v.getId() == R.id.ibtn_auth_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_auth_look) {
            dismiss();
            mContext.startActivity(new Intent(mContext, AuthTipsActivity.class));
        }
    }

    public AuthTipsDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        // Layout and bindings are set in the constructor, so the views are ready before onCreate;
        // mContext is assigned afterwards but is read only when a click is handled.
        setContentView(R.layout.view_auth_tips);
        ButterKnife.bind(this); // view注解

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mContext = context;
    }
}
