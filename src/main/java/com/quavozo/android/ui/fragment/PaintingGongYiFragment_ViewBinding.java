/*
 * Looks up the tab strip and view pager in the fragment's inflated view and stores them in the
 * fragment's fields. unbind later clears those fields, so the fragment keeps no references to
 * views from a layout it has discarded.
 */
package com.quavozo.android.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.PagerSlidingTabStrip;

public class PaintingGongYiFragment_ViewBinding<T extends PaintingGongYiFragment> implements Unbinder {
  protected T target;

  public PaintingGongYiFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists in the source or if it is not
    // of the requested type, so the layout must contain both views.
    target.tl_painting_tab = Utils.findRequiredViewAsType(source, R.id.tl_painting_tab, "field 'tl_painting_tab'", PagerSlidingTabStrip.class);
    target.vp_painting = Utils.findRequiredViewAsType(source, R.id.vp_painting, "field 'vp_painting'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so any second call fails here instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tl_painting_tab = null;
    target.vp_painting = null;

    this.target = null;
  }
}
