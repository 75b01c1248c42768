/*
 * Wires a ChangePwdActivity's view fields to views looked up by id inside a source view. The
 * captcha-clear, password-clear and action-bar left buttons get debounced listeners that call
 * target.OnClick. Those three views are also kept in private fields so that unbind can remove the
 * listeners. unbind nulls the target's fields and then target itself, so it may run only once; a
 * second call throws IllegalStateException.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class ChangePwdActivity_ViewBinding<T extends ChangePwdActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null here means the binding has already been cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener from the clear-captcha button; the next two fields
   * do the same for the clear-password and back buttons.
   */
  private View view2131296478;

  private View view2131296477;

  private View view2131296470;

  public ChangePwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhone'", TextView.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'etPsw'", EditText.class);
    target.tvGetCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_get_captcha, "field 'tvGetCaptcha'", TextView.class);
    // The description string appears only in the error Utils raises if the id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.ibtn_clear_sms, "field 'ibtnClearSms' and method 'OnClick'");
    target.ibtnClearSms = Utils.castView(view, R.id.ibtn_clear_sms, "field 'ibtnClearSms'", ImageButton.class);
    view2131296478 = view;
    // Clicks are debounced, then forwarded; OnClick in the target switches on the view id to pick
    // the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_clear_pwd, "field 'ibtnClearPwd' and method 'OnClick'");
    target.ibtnClearPwd = Utils.castView(view, R.id.ibtn_clear_pwd, "field 'ibtnClearPwd'", ImageButton.class);
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Assigned as a plain View, because the activity only changes its background colour.
    target.vPswLine = Utils.findRequiredView(source, R.id.v_psw_error, "field 'vPswLine'");
    target.tvPswError = Utils.findRequiredViewAsType(source, R.id.tv_psw_error, "field 'tvPswError'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // The back button has no field in the target, so only view2131296470 holds it.
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'OnClick'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhone = null;
    target.etCaptcha = null;
    target.etPsw = null;
    target.tvGetCaptcha = null;
    target.ibtnClearSms = null;
    target.ibtnClearPwd = null;
    target.vPswLine = null;
    target.tvPswError = null;
    target.tvSubmit = null;

    // The anonymous listeners capture target, so they are cleared before the target reference is
    // dropped.
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;

    this.target = null;
  }
}
