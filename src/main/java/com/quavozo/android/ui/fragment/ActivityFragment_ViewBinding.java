/*
 * Binding for ActivityFragment: the constructor looks up the top container, unread icon, activity
 * ViewPager, radio group and its two radio buttons in source, throwing when any is missing or of
 * the wrong type. The unread icon and the search view each get a debounced listener calling the
 * fragment's onClick with the clicked view, so onClick must tell them apart by id. unbind nulls
 * all six fields and detaches both listeners, and may run only once.
 */
package com.quavozo.android.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class ActivityFragment_ViewBinding<T extends ActivityFragment> implements Unbinder {
  protected T target;

  private View ivUnReadListenerView;

  private View tvSearchView;

  public ActivityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewTopContainerParent = Utils.findRequiredViewAsType(source, R.id.view_top_container_parent, "field 'viewTopContainerParent'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_unread, "field 'ivUnRead' and method 'onClick'");
    target.ivUnRead = Utils.castView(view, R.id.iv_unread, "field 'ivUnRead'", ImageView.class);
    ivUnReadListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vp_activity = Utils.findRequiredViewAsType(source, R.id.vp_activity, "field 'vp_activity'", ViewPager.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mRbBunis = Utils.findRequiredViewAsType(source, R.id.rb_bunis, "field 'mRbBunis'", RadioButton.class);
    target.mRbProd = Utils.findRequiredViewAsType(source, R.id.rb_prod, "field 'mRbProd'", RadioButton.class);
    // The search view is bound only for its click; no fragment field receives it, so it is held
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a repeated unbind fails here rather than on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTopContainerParent = null;
    target.ivUnRead = null;
    target.vp_activity = null;
    target.mRadioGroup = null;
    target.mRbBunis = null;
    target.mRbProd = null;

    ivUnReadListenerView.setOnClickListener(null);
    ivUnReadListenerView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    this.target = null;
  }
}
