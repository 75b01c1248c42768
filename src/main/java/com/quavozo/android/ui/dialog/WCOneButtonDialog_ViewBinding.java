/*
 * Wires WCOneButtonDialog's views: the constructor, run through ButterKnife.bind, looks up the
 * message and button views in source, throwing if either is missing or of the wrong type, and
 * sends debounced button clicks to the dialog's OnClick; unbind undoes this and may run only once.
 */
package com.quavozo.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class WCOneButtonDialog_ViewBinding<T extends WCOneButtonDialog> implements Unbinder {
  protected T target;

  private View tvButtonView;

  public WCOneButtonDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'OnClick'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    tvButtonView = view;
    // The debouncing listener drops a second click that lands before the main thread re-enables
    // clicks, so one tap calls OnClick once.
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

    target.tvMsg = null;
    target.tvButton = null;

    tvButtonView.setOnClickListener(null);
    tvButtonView = null;

    this.target = null;
  }
}
