/*
 * Confirmation dialog that shows the current user's small avatar and username, both read from
 * UserPref, together with the code the caller passes in. It hands the submit click to the subclass
 * through onButtonClick.
 */
package com.quavozo.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.common.UserPref;

/**
 * 确认签名弹框
 */

public abstract class ConfirmSignDialog extends Dialog {

  private Context context;
  SimpleDraweeView ivUserPic;
  TextView tvUserName;
  TextView tvUserCode;


  public ConfirmSignDialog(Context context, String userCode) {
    super(context, R.style.CustomDialogStyle);
    setContentView(R.layout.view_confirm_sign);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    // Binding comes after setContentView, so that all three views exist before initView fills
    // them.
    ButterKnife.bind(this);
    this.context = context;
    initView(userCode);
  }

  private void initView(String userCode) {
    // The preferences are read each time a dialog is built, so a new dialog shows whoever is
    // stored at that moment. The Fresco view loads the avatar from the parsed URI.
    ivUserPic.setImageURI(Uri.parse(UserPref.get().get("avatar_url_s")));
    tvUserName.setText(UserPref.get().get("username"));
    tvUserCode.setText(userCode);
  }

  /**
   * Reached only through the submit view's click listener.
   */
  public void OnClick() {
    onButtonClick();
  }

  protected abstract void onButtonClick();
}
