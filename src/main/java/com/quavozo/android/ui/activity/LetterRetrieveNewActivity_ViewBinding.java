/*
 * Binds the toolbar title and subtitle TextViews into LetterRetrieveNewActivity's fields and
 * routes clicks on the left toolbar button to its OnClick. unbind reverses both steps, nulling the
 * fields and removing the listener, and may be called only once.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class LetterRetrieveNewActivity_ViewBinding<T extends LetterRetrieveNewActivity> implements Unbinder {
  protected T target;

  private View ibtnActionbarLeftView;

  public LetterRetrieveNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both views must exist and be TextViews, or construction fails; they are assigned here,
    // before onCreate writes their text.
    target.tv_actionbar_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tv_actionbar_title'", TextView.class);
    target.tv_actionbar_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_subtitle, "field 'tv_actionbar_subtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'OnClick'");
    ibtnActionbarLeftView = view;
    // The debouncing listener filters out clicks that arrive before the previous one has been
    // processed, so a quick double tap reaches OnClick once.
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
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views after teardown.
    target.tv_actionbar_title = null;
    target.tv_actionbar_subtitle = null;

    ibtnActionbarLeftView.setOnClickListener(null);
    ibtnActionbarLeftView = null;

    this.target = null;
  }
}
