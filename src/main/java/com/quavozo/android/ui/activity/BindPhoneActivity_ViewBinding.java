/*
 * Attaches a BindPhoneActivity's view fields to views found by id under a source view, and sends
 * clicks on the two clear buttons and the action-bar left button to target.OnClick. The
 * constructor assigns every field in one pass, and it keeps the three clickable views in private
 * fields so that unbind can later detach their listeners. unbind empties the target's fields,
 * removes the listeners and then drops target. Because target is dropped, a second unbind call
 * throws IllegalStateException.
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

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  /**
   * The activity receiving the views; it stays non-null from construction until unbind, and null
   * afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Holds the clear-phone button only so that unbind can reach it; the two view fields below play
   * the same role for the clear-captcha and action-bar buttons.
   */
  private View view2131296476;

  private View view2131296478;

  private View view2131296470;

  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a click listener, so the lookup
    // happens once per id.
    View view;
    target.tvCurrentPhone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'tvCurrentPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhone'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    target.tvGetCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_get_captcha, "field 'tvGetCaptcha'", TextView.class);
    target.vPhone = Utils.findRequiredView(source, R.id.v_phone_line, "field 'vPhone'");
    target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'tvPhoneError'", TextView.class);
    // The quoted description only feeds the error Utils raises when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.ibtn_clear_phone, "field 'ibtnClearPhone' and method 'OnClick'");
    target.ibtnClearPhone = Utils.castView(view, R.id.ibtn_clear_phone, "field 'ibtnClearPhone'", ImageButton.class);
    view2131296476 = view;
    // Rapid repeat clicks are debounced before being forwarded; OnClick in the target tells the
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_clear_sms, "field 'ibtnClearCaptcha' and method 'OnClick'");
    target.ibtnClearCaptcha = Utils.castView(view, R.id.ibtn_clear_sms, "field 'ibtnClearCaptcha'", ImageButton.class);
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // The back button gets a listener but no target field, so view2131296470 is the only reference
    // kept to it.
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
    // Guards against a repeated unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCurrentPhone = null;
    target.etPhone = null;
    target.etCaptcha = null;
    target.tvGetCaptcha = null;
    target.vPhone = null;
    target.tvPhoneError = null;
    target.ibtnClearPhone = null;
    target.ibtnClearCaptcha = null;
    target.tvSubmit = null;

    // The listeners capture target, so they are removed here to stop the views from keeping the
    // activity reachable.
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;

    this.target = null;
  }
}
