/*
 * ButterKnife binding for the search activity, created by ButterKnife.bind in its onCreate. The
 * constructor finds each required view in the inflated layout and assigns it to the activity's
 * fields, failing if one is missing or of the wrong type. It also routes clicks on the cancel view
 * to the activity's onClick. unbind clears those fields and that listener, and it may be called
 * only once.
 */
package com.quavozo.android.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;

public class SearcDemonstrationhActivity_ViewBinding<T extends SearcDemonstrationhActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View cancelView;

  public SearcDemonstrationhActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_content'", EditText.class);
    View view;
    // Looked up once and used both as the tv_cancel field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession before
    // passing one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_history_container = Utils.findRequiredView(source, R.id.ll_search_history_container, "field 'view_history_container'");
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_history'", LinearLayout.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", ListView.class);
    target.crlContainer = Utils.findRequiredViewAsType(source, R.id.crl_container, "field 'crlContainer'", CanRefreshLayout.class);
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
    target.tv_status_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_status_tips'", TextView.class);
    target.tv_clear_sear = Utils.findRequiredViewAsType(source, R.id.tv_clear_sear, "field 'tv_clear_sear'", TextView.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHot = null;
    target.et_content = null;
    target.tv_cancel = null;
    target.view_history_container = null;
    target.ll_history = null;
    target.canContentView = null;
    target.crlContainer = null;
    target.view_error = null;
    target.tv_status_tips = null;
    target.tv_clear_sear = null;
    target.iv_del = null;

    // Detaches the listener so the view no longer holds a reference to the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
