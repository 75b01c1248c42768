/*
 * Connects ArtProListFragment's four view fields to views found by id in the inflated root, and
 * clears them on unbind. The constructor fills the banner, flow layout, app bar and pager fields,
 * each lookup failing at once if the id is missing or the view has the wrong type. unbind nulls
 * the fields and its own target reference, so calling it a second time throws
 * IllegalStateException.
 */
package com.quavozo.android.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.ArtFlowLayout;
import com.quavozo.android.ui.widget.convenientbanner.ConvenientBanner;

public class ArtProListFragment_ViewBinding<T extends ArtProListFragment> implements Unbinder {
  protected T target;

  public ArtProListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.cb_banner = Utils.findRequiredViewAsType(source, R.id.news_focus, "field 'cb_banner'", ConvenientBanner.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", ArtFlowLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mChildContentFrame = Utils.findRequiredViewAsType(source, R.id.child_content_frame, "field 'mChildContentFrame'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb_banner = null;
    target.mFlowLayout = null;
    target.mAppBarLayout = null;
    target.mChildContentFrame = null;

    this.target = null;
  }
}
