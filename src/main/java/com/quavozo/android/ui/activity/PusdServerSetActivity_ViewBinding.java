/*
 * Binds the two views of PusdServerSetActivity by id, failing through Utils if either is missing.
 * It also attaches a debounced click listener that forwards clicks on the push_sevver row to
 * target.OnClick. unbind clears the fields and the listener, and throws if it is called twice.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class PusdServerSetActivity_ViewBinding<T extends PusdServerSetActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View view2131296673;

  public PusdServerSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.push_sevver, "field 'push_sevver' and method 'OnClick'");
    target.push_sevver = Utils.castView(view, R.id.push_sevver, "field 'push_sevver'", LinearLayout.class);
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivadd_switch_get_pus = Utils.findRequiredViewAsType(source, R.id.ivadd_switch_get_pus, "field 'ivadd_switch_get_pus'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.push_sevver = null;
    target.ivadd_switch_get_pus = null;

    view2131296673.setOnClickListener(null);
    view2131296673 = null;

    this.target = null;
  }
}
