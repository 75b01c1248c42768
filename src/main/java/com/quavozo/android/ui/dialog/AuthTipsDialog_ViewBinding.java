/*
 * Attaches debounced click listeners on AuthTipsDialog's close and look buttons that forward to
 * its onClick, without setting any dialog field. unbind removes both listeners and nulls the
 * target, and a second call throws IllegalStateException.
 */
package com.quavozo.android.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class AuthTipsDialog_ViewBinding<T extends AuthTipsDialog> implements Unbinder {
  protected T target;

  private View ibtnAuthCloseView;

  private View btnAuthLookView;

  public AuthTipsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and its message names onClick as the member
    // that needed it.
    view = Utils.findRequiredView(source, R.id.ibtn_auth_close, "method 'onClick'");
    ibtnAuthCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_auth_look, "method 'onClick'");
    btnAuthLookView = view;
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
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    ibtnAuthCloseView.setOnClickListener(null);
    ibtnAuthCloseView = null;
    btnAuthLookView.setOnClickListener(null);
    btnAuthLookView = null;

    this.target = null;
  }
}
