/*
 * Connects PwdLoginFragment to its layout. The constructor looks up the two text fields, the
 * confirm view and the two clear buttons by id, stores them in the fragment's fields, and routes
 * clicks on both clear buttons to the fragment's onClick. unbind nulls those fields, removes both
 * listeners and drops the target, so it can run only once; a second call throws
 * IllegalStateException.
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

public class PwdLoginFragment_ViewBinding<T extends PwdLoginFragment> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the listener from the phone clear button.
   */
  private View view2131296476;

  /**
   * Held so unbind can remove the listener from the password clear button.
   */
  private View view2131296477;

  public PwdLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required; the quoted text names the field in the error raised when a view is
    // missing or of the wrong type.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'et_pwd'", EditText.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_login_ok, "field 'tv_ok'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_clear_phone, "field 'ibtn_cleanPhone' and method 'onClick'");
    target.ibtn_cleanPhone = Utils.castView(view, R.id.ibtn_clear_phone, "field 'ibtn_cleanPhone'", ImageButton.class);
    view2131296476 = view;
    // Forwards clicks to the fragment's onClick, which tells the two buttons apart by view id.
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.et_pwd = null;
    target.tv_ok = null;
    target.ibtn_cleanPhone = null;
    target.ibtn_cleanPwd = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the fragment.
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;

    this.target = null;
  }
}
