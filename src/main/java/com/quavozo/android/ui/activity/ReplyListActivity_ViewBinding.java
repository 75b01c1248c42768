/*
 * ButterKnife binding for ReplyListActivity. The constructor looks up five views into the
 * activity's fields and attaches click listeners to four more, each forwarding to the activity's
 * onClick, which branches by view id. Every clicked view is kept in a field so unbind can detach
 * its listener. unbind clears all of these references and rejects a second call.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;

public class ReplyListActivity_ViewBinding<T extends ReplyListActivity> implements Unbinder {
  protected T target;

  private View view2131296470;

  private View view2131296880;

  private View view2131296482;

  private View view2131296953;

  public ReplyListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the quoted string
    // names the field in that error.
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", ListView.class);
    target.crlContainer = Utils.findRequiredViewAsType(source, R.id.crl_container, "field 'crlContainer'", CanRefreshLayout.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_detail_count, "field 'tv_count'", TextView.class);
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'onClick'");
    view2131296470 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_comment, "method 'onClick'");
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_detail_share, "method 'onClick'");
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    view2131296953 = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.canContentView = null;
    target.crlContainer = null;
    target.tv_count = null;
    target.view_error = null;
    target.view_bottom = null;

    // Detaching the listeners drops their hold on target, since each anonymous listener references
    // it.
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131296953.setOnClickListener(null);
    view2131296953 = null;

    this.target = null;
  }
}
