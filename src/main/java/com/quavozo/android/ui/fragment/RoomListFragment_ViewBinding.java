/*
 * Looks up the list, refresh container, error view and tips text by id in the given root view and
 * assigns them to the fragment's fields. It also forwards clicks on the retry view to the
 * fragment's onClick. unbind reverses all of this and may run only once per binding.
 */
package com.quavozo.android.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;

public class RoomListFragment_ViewBinding<T extends RoomListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvRetryView;

  public RoomListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", ListView.class);
    target.crlContainer = Utils.findRequiredViewAsType(source, R.id.crl_container, "field 'crlContainer'", CanRefreshLayout.class);
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
    target.tv_status_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_status_tips'", TextView.class);
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onClick once.
    tvRetryView = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    tvRetryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and fails here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.canContentView = null;
    target.crlContainer = null;
    target.view_error = null;
    target.tv_status_tips = null;

    tvRetryView.setOnClickListener(null);
    tvRetryView = null;

    this.target = null;
  }
}
