/*
 * Connects the registration fragment's fields to layout views and forwards taps on seven of them
 * to its onClick. The constructor looks up each required view by id, casts it to the field's type
 * and stores it on the target. The clickable ones also get a listener and are kept in the view
 * fields so that unbind can detach them. unbind nulls the target's fields, detaches each stored
 * listener and drops the target, so a second call throws.
 */
package com.quavozo.android.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class UserRegsitFragment_ViewBinding<T extends UserRegsitFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  protected T target;

  /**
   * Each of these fields keeps one clicked view only so unbind can remove its listener later.
   */
  private View view2131296949;

  private View view2131296486;

  private View view2131296476;

  private View view2131296478;

  private View view2131296477;

  private View view2131296341;

  private View view2131296947;

  public UserRegsitFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails fast with the quoted field description when the id is absent or
    // the view has another type, instead of leaving the field null.
    target.tv_sms = Utils.findRequiredViewAsType(source, R.id.tv_sms, "field 'tv_sms'", TextView.class);
    // This view both fills a field and receives clicks, so it is looked up once, then cast, and
    // the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_register_role, "field 'tv_role' and method 'onClick'");
    target.tv_role = Utils.castView(view, R.id.tv_register_role, "field 'tv_role'", TextView.class);
    view2131296949 = view;
    // DebouncingOnClickListener calls doClick and suppresses rapid repeat taps before they reach
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_register_ok, "field 'tv_ok'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'et_pwd'", EditText.class);
    target.et_sms = Utils.findRequiredViewAsType(source, R.id.et_register_sms, "field 'et_sms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ibtn_register_show, "field 'ibtn_pwd_show' and method 'onClick'");
    target.ibtn_pwd_show = Utils.castView(view, R.id.ibtn_register_show, "field 'ibtn_pwd_show'", ImageButton.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_clear_phone, "field 'ibtn_cleanPhone' and method 'onClick'");
    target.ibtn_cleanPhone = Utils.castView(view, R.id.ibtn_clear_phone, "field 'ibtn_cleanPhone'", ImageButton.class);
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_clear_sms, "field 'ibtn_cleanSms' and method 'onClick'");
    target.ibtn_cleanSms = Utils.castView(view, R.id.ibtn_clear_sms, "field 'ibtn_cleanSms'", ImageButton.class);
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_clear_pwd, "field 'ibtn_cleanPwd' and method 'onClick'");
    target.ibtn_cleanPwd = Utils.castView(view, R.id.ibtn_clear_pwd, "field 'ibtn_cleanPwd'", ImageButton.class);
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox gets this click listener as well as the check-change listener set in onStart;
    // onClick has no case for its id.
    view = Utils.findRequiredView(source, R.id.cb_register_tips, "field 'cb_tips' and method 'onClick'");
    target.cb_tips = Utils.castView(view, R.id.cb_register_tips, "field 'cb_tips'", CheckBox.class);
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_login, "field 'tv_login' and method 'onClick'");
    target.tv_login = Utils.castView(view, R.id.tv_register_login, "field 'tv_login'", TextView.class);
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_sms = null;
    target.tv_role = null;
    target.tv_ok = null;
    target.et_phone = null;
    target.et_pwd = null;
    target.et_sms = null;
    target.ibtn_pwd_show = null;
    target.ibtn_cleanPhone = null;
    target.ibtn_cleanSms = null;
    target.ibtn_cleanPwd = null;
    target.cb_tips = null;
    target.tv_login = null;

    // Detaching listeners stops the views holding the fragment through these forwarding callbacks.
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296947.setOnClickListener(null);
    view2131296947 = null;

    // Done last, so any later unbind hits the check above.
    this.target = null;
  }
}
