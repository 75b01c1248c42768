/*
 * Wires NoticeListActivity's list, refresh container, error view and delete-mode controls to their
 * layout ids, and sends the clicks of five views to the activity's OnClick. The constructor finds
 * all the views, so every id must exist in the layout. unbind clears the activity's fields and
 * removes the five listeners, and it throws if it is called a second time.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;

public class NoticeListActivity_ViewBinding<T extends NoticeListActivity> implements Unbinder {
  protected T target;

  private View ivClearView;

  private View cbAllLlView;

  private View delBtnView;

  private View ivBackView;

  private View tvRetryView;

  public NoticeListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The clear icon is both a field and a click source; the activity later calls its performClick
    // to leave delete mode.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'OnClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mRLdelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'mRLdelete'", LinearLayout.class);
    // The whole cb_all_ll row takes the select-all tap; the checkbox cbAll inside it is bound as a
    // field only and gets no listener here.
    view = Utils.findRequiredView(source, R.id.cb_all_ll, "field 'mRLdeleteLL' and method 'OnClick'");
    target.mRLdeleteLL = Utils.castView(view, R.id.cb_all_ll, "field 'mRLdeleteLL'", LinearLayout.class);
    cbAllLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_btn, "field 'mDelBtn' and method 'OnClick'");
    target.mDelBtn = Utils.castView(view, R.id.del_btn, "field 'mDelBtn'", TextView.class);
    delBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    // The ListView is found under can_content_view, and the refresh container is found under
    // crl_container.
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", ListView.class);
    target.crlContainer = Utils.findRequiredViewAsType(source, R.id.crl_container, "field 'crlContainer'", CanRefreshLayout.class);
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
    // The status text is looked up by the id tv_tips, although the field is named tv_status_tips.
    target.tv_status_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_status_tips'", TextView.class);
    // iv_back and tv_retry have no fields and are bound only so that their taps reach OnClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'OnClick'");
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClear = null;
    target.mRLdelete = null;
    target.mRLdeleteLL = null;
    target.mDelBtn = null;
    target.cbAll = null;
    target.canContentView = null;
    target.crlContainer = null;
    target.view_error = null;
    target.tv_status_tips = null;

    // Each stored view drops its listener, since the listener captures the activity.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    cbAllLlView.setOnClickListener(null);
    cbAllLlView = null;
    delBtnView.setOnClickListener(null);
    delBtnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
