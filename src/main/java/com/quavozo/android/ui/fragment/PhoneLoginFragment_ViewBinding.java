/*
 * Finds the two input fields, the two clear buttons and the two action texts in the login view,
 * and assigns them to the fragment. The clear buttons also get click listeners that forward to the
 * fragment's onClick. Those button views are kept in their own fields so unbind can detach the
 * listeners as well as null the fragment's fields.
 */
package com.quavozo.android.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class PhoneLoginFragment_ViewBinding<T extends PhoneLoginFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the clear-phone button view so unbind can remove its listener. The next field does the
   * same for the clear-SMS button.
   */
  private View view2131296476;

  private View view2131296478;

  public PhoneLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'et_phone'", EditText.class);
    target.et_sms = Utils.findRequiredViewAsType(source, R.id.et_login_sms, "field 'et_sms'", EditText.class);
    View view;
    // The view is fetched untyped first so it can be stored and given a listener, then cast to
    // ImageButton for the fragment field.
    view = Utils.findRequiredView(source, R.id.ibtn_clear_phone, "field 'ibtn_cleanPhone' and method 'onClick'");
    target.ibtn_cleanPhone = Utils.castView(view, R.id.ibtn_clear_phone, "field 'ibtn_cleanPhone'", ImageButton.class);
    view2131296476 = view;
    // The anonymous listener captures the final target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_clear_sms, "field 'ibtn_cleanSms' and method 'onClick'");
    target.ibtn_cleanSms = Utils.castView(view, R.id.ibtn_clear_sms, "field 'ibtn_cleanSms'", ImageButton.class);
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_sms = Utils.findRequiredViewAsType(source, R.id.tv_login_sms, "field 'tv_sms'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_login_ok, "field 'tv_ok'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Repeating unbind fails here, because the target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.et_sms = null;
    target.ibtn_cleanPhone = null;
    target.ibtn_cleanSms = null;
    target.tv_sms = null;
    target.tv_ok = null;

    // Removing the listeners breaks the link from the button views back to the fragment held
    // through the captured target.
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;

    this.target = null;
  }
}
