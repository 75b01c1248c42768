/*
 * Finds the TabView, ViewPager and ll_tab container in the fragment's view and assigns them to its
 * fields. unbind nulls them again. The tab id is cast to TabView here, so the layout bound to this
 * fragment must hold a TabView at that id.
 */
package com.quavozo.android.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.TabView;

public class PaintingQiTaFragment_ViewBinding<T extends PaintingQiTaFragment> implements Unbinder {
  protected T target;

  public PaintingQiTaFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tl_painting_tab = Utils.findRequiredViewAsType(source, R.id.tl_painting_tab, "field 'tl_painting_tab'", TabView.class);
    target.vp_painting = Utils.findRequiredViewAsType(source, R.id.vp_painting, "field 'vp_painting'", ViewPager.class);
    // Each lookup throws if the id is missing or the view has another type, so binding fails at
    // once instead of leaving a null field.
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tl_painting_tab = null;
    target.vp_painting = null;
    target.ll_tab = null;

    this.target = null;
  }
}
