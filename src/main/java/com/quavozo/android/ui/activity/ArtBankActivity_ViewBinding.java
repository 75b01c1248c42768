/*
 * ButterKnife binder for ArtBankActivity. It sends back-button clicks through a debounced listener
 * to the activity's OnClick and keeps the view so unbind can detach it. unbind throws if it is
 * called a second time.
 */
package com.quavozo.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class ArtBankActivity_ViewBinding<T extends ArtBankActivity> implements Unbinder {
  protected T target;

  private View ibtnActionbarLeftView;

  @UiThread
  public ArtBankActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks ibtn_actionbar_left.
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'OnClick'");
    ibtnActionbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    ibtnActionbarLeftView.setOnClickListener(null);
    ibtnActionbarLeftView = null;

    this.target = null;
  }
}
