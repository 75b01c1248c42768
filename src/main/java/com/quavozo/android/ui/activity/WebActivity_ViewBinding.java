/*
 * Binds WebActivity's ProgressWebView field and sends clicks on the left action-bar button to
 * onClick; unbind clears the field, detaches the listener and may run only once.
 */
package com.quavozo.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.ProgressWebView;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  private View ibtnActionbarLeftClickView;

  public WebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.view_web, "field 'mWebView'", ProgressWebView.class);
    View view;
    // This button is bound only for its click, so no activity field receives it; the view is kept
    // here so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'onClick'");
    ibtnActionbarLeftClickView = view;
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
    // Null target means the bindings were already cleared, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    ibtnActionbarLeftClickView.setOnClickListener(null);
    ibtnActionbarLeftClickView = null;

    this.target = null;
  }
}
