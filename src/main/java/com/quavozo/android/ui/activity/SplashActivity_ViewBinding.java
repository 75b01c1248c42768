/*
 * Binds the skip text view of SplashActivity to its tvSkip field and sends its clicks to the
 * activity's no-argument OnClick. unbind clears the field and the listener, and it can run only
 * once.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  private View view2131296978;

  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click listener. The id must exist and its view
    // must be a TextView.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'OnClick'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    view2131296978 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSkip = null;

    view2131296978.setOnClickListener(null);
    view2131296978 = null;

    this.target = null;
  }
}
