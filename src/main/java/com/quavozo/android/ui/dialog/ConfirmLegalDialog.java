/*
 * Cancelable dialog whose text is set from an HTML string, so one phrase is shown in red. A click
 * on the close icon is passed to the subclass through onButtonClick.
 */
package com.quavozo.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.android.R;

/**
 * 法律顾问来电提示弹框
 */

public abstract class ConfirmLegalDialog extends Dialog {

  private Context context;
  TextView tvUserName;
  ImageView iv_close;

  public ConfirmLegalDialog(Context context) {
    super(context, R.style.CustomDialogStyle);
    setContentView(R.layout.view_confirm_legal);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    // Binding must come after setContentView, because the views are looked up in the content just
    // set; initView then relies on tvUserName being bound.
    ButterKnife.bind(this);
    this.context = context;
    initView();
  }

  private void initView() {
    tvUserName.setText(Html.fromHtml("法律顾问会在<font color=\"#ff0000\">10分钟之内</font>与您电话联系，请注意接听"));
  }

  /**
   * Called only by the binding's click listener on the close icon.
   */
  public void OnClick() {
    onButtonClick();
  }

  protected abstract void onButtonClick();
}
