/*
 * Binds an AuthTipsActivity to its views. The constructor finds the contract text view and two
 * action-bar views in the given source view, and sends both clicks to the target's OnClick through
 * debouncing listeners. unbind detaches those listeners and drops every reference it set.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class AuthTipsActivity_ViewBinding<T extends AuthTipsActivity> implements Unbinder {
  protected T target;

  private View view2131296470;

  private View view2131296311;

  public AuthTipsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract_service, "field 'tvContract'", TextView.class);
    view2131296470 = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'OnClick'");
    view2131296470.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view2131296311 = Utils.findRequiredView(source, R.id.btn_actionbar_right, "method 'OnClick'");
    view2131296311.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContract = null;

    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;

    this.target = null;
  }
}
