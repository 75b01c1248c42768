/*
 * Connects ConfirmLegalDialog's fields to its layout. The name view is looked up and type-checked
 * in one step. The close icon is also stored here, so that its click listener, which calls
 * OnClick, can be removed again in unbind.
 */
package com.quavozo.android.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class ConfirmLegalDialog_ViewBinding<T extends ConfirmLegalDialog> implements Unbinder {
  protected T target;

  private View view2131296529;

  public ConfirmLegalDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not a TextView.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // The description string names both the field and the method; it appears in the exception if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'OnClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Prevents a second unbind, since target is null once the first call finishes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUserName = null;
    target.iv_close = null;

    // The listener is removed through the stored view, not through iv_close, which has already
    // been set to null just above.
    view2131296529.setOnClickListener(null);
    view2131296529 = null;

    this.target = null;
  }
}
