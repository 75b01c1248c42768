/*
 * Binds PaintingFragment's tab bar and ViewPager by id into its package-private fields. unbind
 * nulls both fields and forgets the target, and a second unbind throws IllegalStateException.
 */
package com.quavozo.android.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.TabView;

public class PaintingFragment_ViewBinding<T extends PaintingFragment> implements Unbinder {
  protected T target;

  public PaintingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or is not a TabView.
    target.tl_painting_tab = Utils.findRequiredViewAsType(source, R.id.tl_painting_tab, "field 'tl_painting_tab'", TabView.class);
    target.vp_painting = Utils.findRequiredViewAsType(source, R.id.vp_painting, "field 'vp_painting'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tl_painting_tab = null;
    target.vp_painting = null;

    this.target = null;
  }
}
