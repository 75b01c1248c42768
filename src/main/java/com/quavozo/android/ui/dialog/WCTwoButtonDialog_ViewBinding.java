/*
 * Binding for WCTwoButtonDialog, created through ButterKnife.bind: the constructor fills the
 * dialog's message and button fields from source, throwing if a view is missing or not a TextView,
 * and gives both buttons debounced listeners that call the same OnClick, which tells them apart by
 * id; unbind clears the fields and listeners.
 */
package com.quavozo.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class WCTwoButtonDialog_ViewBinding<T extends WCTwoButtonDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the dialog's own field is cleared separately.
   */
  private View leftButtonListenerView;

  private View rightButtonListenerView;

  public WCTwoButtonDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_button_left, "field 'tvLeftBtn' and method 'OnClick'");
    target.tvLeftBtn = Utils.castView(view, R.id.tv_button_left, "field 'tvLeftBtn'", TextView.class);
    leftButtonListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // view is reused for the right button; the left one stays reachable through
    // leftButtonListenerView.
    view = Utils.findRequiredView(source, R.id.tv_button_right, "field 'tvRightButton' and method 'OnClick'");
    target.tvRightButton = Utils.castView(view, R.id.tv_button_right, "field 'tvRightButton'", TextView.class);
    rightButtonListenerView = view;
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
    // target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMsg = null;
    target.tvLeftBtn = null;
    target.tvRightButton = null;

    leftButtonListenerView.setOnClickListener(null);
    leftButtonListenerView = null;
    rightButtonListenerView.setOnClickListener(null);
    rightButtonListenerView = null;

    this.target = null;
  }
}
