/*
 * Cancelable dialog over view_no_certification. Clicks on the close icon and the submit button go
 * to onCloseClick and onButtonClick; there is no other setup, since initView is empty.
 */
package com.quavozo.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quavozo.android.R;

/**
 * 用户未实名认证弹框
 */

public abstract class NoCertificationDialog extends Dialog {

  private Context context;

  ImageView iv_close;
  Button btn_submit;

  public NoCertificationDialog(Context context) {
    super(context, R.style.CustomDialogStyle);
    setContentView(R.layout.view_no_certification);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    // Binding after setContentView lets the views be found in the dialog's content.
    ButterKnife.bind(this);
    this.context = context;
    initView();
  }

  private void initView() {
  }

  /**
   * Dispatches by view id. Back-key cancels and touches outside close the dialog without reaching
   * either handler.
   */
  public void OnClick(View v) {
    switch (v.getId()) {
      case R.id.iv_close:
        onCloseClick();
        break;
      case R.id.btn_submit:
        onButtonClick();
        break;
    }
  }

  protected abstract void onButtonClick();

  protected abstract void onCloseClick();
}
