/*
 * Binds ThreeNewsActivity's btn_actionbar_left text view and routes clicks on ibtn_actionbar_left
 * to OnClick, which finishes the activity; unbind undoes both and throws on a second call.
 */
package com.quavozo.android.ui.activity.threeLevelBase.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class ThreeNewsActivity_ViewBinding<T extends ThreeNewsActivity> implements Unbinder {
  protected T target;

  private View ibtnActionbarLeftClickView;

  public ThreeNewsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The field comes from btn_actionbar_left, while the click listener goes on
    // ibtn_actionbar_left, a different id.
    target.btn_actionbar_left = Utils.findRequiredViewAsType(source, R.id.btn_actionbar_left, "field 'btn_actionbar_left'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'OnClick'");
    ibtnActionbarLeftClickView = view;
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

    target.btn_actionbar_left = null;

    ibtnActionbarLeftClickView.setOnClickListener(null);
    ibtnActionbarLeftClickView = null;

    this.target = null;
  }
}
