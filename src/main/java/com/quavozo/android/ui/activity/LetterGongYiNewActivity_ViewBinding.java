/*
 * Connects the activity's OnClick method to the left toolbar button in the inflated view, and
 * removes that link again on unbind.
 */
package com.quavozo.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class LetterGongYiNewActivity_ViewBinding<T extends LetterGongYiNewActivity> implements Unbinder {
  protected T target;

  private View ibtnActionbarLeftView;

  public LetterGongYiNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the OnClick method if the layout has no ibtn_actionbar_left; the
    // view is kept so unbind can detach its listener.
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
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    ibtnActionbarLeftView.setOnClickListener(null);
    ibtnActionbarLeftView = null;

    this.target = null;
  }
}
