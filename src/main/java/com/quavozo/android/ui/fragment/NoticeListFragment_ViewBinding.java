/*
 * Binds NoticeListFragment's views. The constructor looks up four views by id and assigns them to
 * the fragment's fields, then routes tv_retry clicks to target.onClick. unbind nulls those fields,
 * detaches the click listener and forgets the target, and a second unbind throws
 * IllegalStateException.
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

public class NoticeListFragment_ViewBinding<T extends NoticeListFragment> implements Unbinder {
  protected T target;

  private View tvRetryView;

  public NoticeListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // quoted text names the field in that error message.
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", ListView.class);
    target.crlContainer = Utils.findRequiredViewAsType(source, R.id.crl_container, "field 'crlContainer'", CanRefreshLayout.class);
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
    target.tv_status_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_status_tips'", TextView.class);
    tvRetryView = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on retry starts a
    // single refresh.
    tvRetryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.canContentView = null;
    target.crlContainer = null;
    target.view_error = null;
    target.tv_status_tips = null;

    // The listener is removed because it captures target, and leaving it would keep the fragment
    // reachable after unbinding.
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;

    this.target = null;
  }
}
