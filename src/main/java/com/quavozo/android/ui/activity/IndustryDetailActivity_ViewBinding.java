/*
 * Wires an IndustryDetailActivity to its layout. The constructor fills the target's scroll view,
 * title, time, web view, refresh container and comment containers, plus the plain bottom and error
 * views. It then gives six clickable views debounced listeners that all forward to target.onClick,
 * which must tell them apart by view id. Each clickable view is also kept in a field of this
 * binder, because unbind needs those references to detach the listeners after the target's fields
 * are nulled. One binder serves one unbind; a second call throws.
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

public class IndustryDetailActivity_ViewBinding<T extends IndustryDetailActivity> implements Unbinder {
  protected T target;

  private View view2131296863;

  private View view2131296470;

  private View view2131296880;

  private View view2131296482;

  private View view2131296471;

  private View view2131296953;

  public IndustryDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails immediately if the id is absent from the source tree or has
    // another type, so layout changes must keep these ids and view classes.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'scrollView'", NestedScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tv_time'", TextView.class);
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_detail_content, "field 'wv_content'", WebView.class);
    target.crl_container = Utils.findRequiredViewAsType(source, R.id.crl_container, "field 'crl_container'", CanRefreshLayout.class);
    target.ll_hotCommentContainer = Utils.findRequiredViewAsType(source, R.id.view_hot_comment_container, "field 'll_hotCommentContainer'", LinearLayout.class);
    target.ll_commentContainer = Utils.findRequiredViewAsType(source, R.id.view_comment_container, "field 'll_commentContainer'", LinearLayout.class);
    target.ll_hotComment = Utils.findRequiredViewAsType(source, R.id.view_detail_hot_comments, "field 'll_hotComment'", LinearLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.view_detail_comments, "field 'll_comment'", LinearLayout.class);
    target.ll_emptyComment = Utils.findRequiredViewAsType(source, R.id.view_empty_comment_container, "field 'll_emptyComment'", LinearLayout.class);
    // The comment count label is both a bound field and a click target: it is found once as a
    // plain View, then cast to TextView for the field, and that same instance receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_commentCount' and method 'onClick'");
    target.tv_commentCount = Utils.castView(view, R.id.tv_comment, "field 'tv_commentCount'", TextView.class);
    view2131296863 = view;
    // The debounced listener collapses rapid repeated taps, so a double tap on the label reaches
    // onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are bound as plain View with no cast, so any view class at those ids satisfies the
    // lookup.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'onClick'");
    view2131296470 = view;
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
    // The right action bar button shares the single onClick entry point with the share, comment,
    // retry and back views; adding a new clickable id here also needs a matching branch in the
    // target's onClick.
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_right, "method 'onClick'");
    view2131296471 = view;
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
    // A null target shows the bindings were already cleared; the target is nulled last below, so
    // this check only trips after a complete earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Listeners are removed from the stored views rather than from the target's fields, since the
    // comment label is the only clickable view the target also holds, and that field is already
    // null by now.
    view2131296863.setOnClickListener(null);
    view2131296863 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296953.setOnClickListener(null);
    view2131296953 = null;

    this.target = null;
  }
}
