/*
 * Connects the news detail layout to NewsDetailActivity: it fills thirteen view fields and sends
 * the clicks of six views to one onClick handler. The constructor runs every lookup and listener
 * registration in turn and fails if any required id is missing. unbind reverses this work by
 * nulling the activity's fields, then removing each stored listener. After that, the instance is
 * spent, and a further unbind call throws.
 */
package com.quavozo.android.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;

public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each private View below exists only so that unbind can reach the view again and detach its
   * listener.
   */
  private View tvCommentView;

  private View ibtnActionbarLeftView;

  private View tvDetailCommentView;

  private View ibtnDetailShareView;

  private View ibtnActionbarRightView;

  private View tvRetryView;

  public NewsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The scroll view is found under the id can_content_view, not under a name that matches the
    // field.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'scrollView'", NestedScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tv_time'", TextView.class);
    // The WebView that holds the article body is bound here; only the reference is stored, and no
    // settings are applied.
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_detail_content, "field 'wv_content'", WebView.class);
    target.crl_container = Utils.findRequiredViewAsType(source, R.id.crl_container, "field 'crl_container'", CanRefreshLayout.class);
    // These five LinearLayouts hold the hot-comment and comment sections and the empty-comment
    // placeholder, and they are assigned in this order.
    target.ll_hotCommentContainer = Utils.findRequiredViewAsType(source, R.id.view_hot_comment_container, "field 'll_hotCommentContainer'", LinearLayout.class);
    target.ll_commentContainer = Utils.findRequiredViewAsType(source, R.id.view_comment_container, "field 'll_commentContainer'", LinearLayout.class);
    target.ll_hotComment = Utils.findRequiredViewAsType(source, R.id.view_detail_hot_comments, "field 'll_hotComment'", LinearLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.view_detail_comments, "field 'll_comment'", LinearLayout.class);
    target.ll_emptyComment = Utils.findRequiredViewAsType(source, R.id.view_empty_comment_container, "field 'll_emptyComment'", LinearLayout.class);
    // tv_comment is both a field, tv_commentCount, and a click source, so a single lookup feeds
    // the cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_commentCount' and method 'onClick'");
    target.tv_commentCount = Utils.castView(view, R.id.tv_comment, "field 'tv_commentCount'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // view_bottom and view_error are stored as plain View, so no cast check is made.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
    // The back button in the action bar has no field and is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'onClick'");
    ibtnActionbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The four click-only views that follow all go to the same onClick, so onClick tells them
    // apart by their view id.
    view = Utils.findRequiredView(source, R.id.tv_detail_comment, "method 'onClick'");
    tvDetailCommentView = view;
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
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_right, "method 'onClick'");
    ibtnActionbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tv_retry is clickable here, so it must exist in the layout even when the error view is
    // hidden.
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    tvRetryView = view;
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
    // Guards against running unbind twice; the target reference is the marker for whether the
    // bindings are still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tv_title = null;
    target.tv_time = null;
    target.wv_content = null;
    target.crl_container = null;
    target.ll_hotCommentContainer = null;
    target.ll_commentContainer = null;
    target.ll_hotComment = null;
    target.ll_comment = null;
    target.ll_emptyComment = null;
    target.tv_commentCount = null;
    target.view_bottom = null;
    target.view_error = null;

    // Listeners are removed before the stored views are released, because each anonymous listener
    // holds the activity.
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    ibtnActionbarLeftView.setOnClickListener(null);
    ibtnActionbarLeftView = null;
    tvDetailCommentView.setOnClickListener(null);
    tvDetailCommentView = null;
    ibtnDetailShareView.setOnClickListener(null);
    ibtnDetailShareView = null;
    ibtnActionbarRightView.setOnClickListener(null);
    ibtnActionbarRightView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
