/*
 * Binds NoLoginDialog's close icon and submit button, and routes both clicks to OnClick, which
 * branches on the view id. The views are also stored here so unbind can remove their listeners
 * after nulling the dialog's fields.
 */
package com.quavozo.android.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class NoLoginDialog_ViewBinding<T extends NoLoginDialog> implements Unbinder {
  protected T target;

  private View view2131296529;

  private View view2131296324;

  public NoLoginDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no iv_close, or for the next lookup, no btn_submit.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'OnClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    // Kept here because unbind clears iv_close before it removes this listener.
    view2131296529 = view;
    // The debouncing listener ignores clicks until its reset runs on the main thread, so one tap
    // fires at most one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'OnClick'");
    // castView throws if this view is not a Button.
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_close = null;
    target.btn_submit = null;

    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;

    this.target = null;
  }
}
