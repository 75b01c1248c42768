/*
 * Connects ReplyDetailActivity to its layout. The constructor looks up views in source, stores
 * four of them in the activity's fields and routes clicks on four views to the activity's onClick.
 * unbind reverses this once.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;

public class ReplyDetailActivity_ViewBinding<T extends ReplyDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  private View tvDetailCommentView;

  private View ibtnDetailGoodView;

  private View ibtnActionbarLeftView;

  private View ibtnDetailShareView;

  public ReplyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when source lacks the id, naming the field or method in the
    // message.
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", ListView.class);
    target.crlContainer = Utils.findRequiredViewAsType(source, R.id.crl_container, "field 'crlContainer'", CanRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_detail_comment, "field 'tv_publish' and method 'onClick'");
    target.tv_publish = Utils.castView(view, R.id.tv_detail_comment, "field 'tv_publish'", TextView.class);
    tvDetailCommentView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables, so a double
    // tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_detail_good, "field 'ibtn_good' and method 'onClick'");
    target.ibtn_good = Utils.castView(view, R.id.ibtn_detail_good, "field 'ibtn_good'", ImageButton.class);
    ibtnDetailGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Back and share only get a listener; no activity field holds these views.
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'onClick'");
    ibtnActionbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_detail_share, "method 'onClick'");
    ibtnDetailShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canContentView = null;
    target.crlContainer = null;
    target.tv_publish = null;
    target.ibtn_good = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    tvDetailCommentView.setOnClickListener(null);
    tvDetailCommentView = null;
    ibtnDetailGoodView.setOnClickListener(null);
    ibtnDetailGoodView = null;
    ibtnActionbarLeftView.setOnClickListener(null);
    ibtnActionbarLeftView = null;
    ibtnDetailShareView.setOnClickListener(null);
    ibtnDetailShareView = null;
  }
}
