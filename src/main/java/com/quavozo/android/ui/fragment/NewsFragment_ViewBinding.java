/*
 * Connects NewsFragment to its layout. The constructor fills five fields by id and gives the
 * search box and the unread icon listeners that forward to target.onViewClicked. unbind nulls the
 * fields and then removes those two listeners. Any missing id makes the constructor throw, with
 * the field name in the message.
 */
package com.quavozo.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;

/**
 * Binds the NewsFragment list, top bar and error view, and sends clicks on the search box and the
 * unread icon to onViewClicked.
 */
public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  private View tvSearchView;

  private View ivUnreadView;

  public NewsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view with id lv_content must be an XRecyclerView, or the lookup throws.
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", XRecyclerView.class);
    // Kept as a View so one lookup serves both the TextView field and the listener, and so unbind
    // can still reach the listener after mTvSearch is nulled.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewTopContainerParent = Utils.findRequiredViewAsType(source, R.id.view_top_container_parent, "field 'mViewTopContainerParent'", RelativeLayout.class);
    // view_error is kept as plain View, so its type is not checked.
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
    view = Utils.findRequiredView(source, R.id.iv_unread, "field 'ivUnRead' and method 'onViewClicked'");
    target.ivUnRead = Utils.castView(view, R.id.iv_unread, "field 'ivUnRead'", ImageView.class);
    ivUnreadView = view;
    // Both listeners call the same method, so onViewClicked must tell the search box and the icon
    // apart by the clicked view's id. The debouncing base drops further clicks until the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_content = null;
    target.mTvSearch = null;
    target.mViewTopContainerParent = null;
    target.view_error = null;
    target.ivUnRead = null;

    // Each listener captures target; removing it stops these views from holding the fragment after
    // unbind.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivUnreadView.setOnClickListener(null);
    ivUnreadView = null;

    this.target = null;
  }
}
