/*
 * Connects the back button of UserAdressSelectActivity to its onViewClicked handler, and unbind
 * removes that link.
 */
package com.quavozo.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class UserAdressSelectActivity_ViewBinding<T extends UserAdressSelectActivity> implements Unbinder {
  protected T target;

  private View viewIbtnActionbarLeft;

  public UserAdressSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the debouncing listener below drops taps that arrive in
    // quick succession.
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'onViewClicked'");
    viewIbtnActionbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here because target was cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    viewIbtnActionbarLeft.setOnClickListener(null);
    viewIbtnActionbarLeft = null;

    this.target = null;
  }
}
