/*
 * Binds ExhibitDetailActivity's view fields to views found in a source tree and routes clicks on
 * five views (back, share, comment, attend and retry) to the activity's onClick, then reverses all
 * of it in unbind. A view that is both a field and a click target is looked up once and then cast,
 * so the field and the listener share one view object. Each clickable view is also kept here so
 * unbind can detach its listener. Unbind can run only once, because it clears target and a second
 * call throws.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.ui.widget.DetailScrollView;

public class ExhibitDetailActivity_ViewBinding<T extends ExhibitDetailActivity> implements Unbinder {
  /**
   * Bound activity; nulled by unbind and checked there to reject a second unbind.
   */
  protected T target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View ibtnActionbarRightView;
  private View tvCommentView;
  private View ibtnActionbarLeftView;
  private View tvAttendView;
  private View tvRetryView;

  public ExhibitDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", DetailScrollView.class);
    // Looked up as a plain view and then cast to ImageButton, so a wrong view type fails here with
    // the field description rather than later at use.
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_right, "field 'ibtn_actionbar_right' and method 'onClick'");
    target.ibtn_actionbar_right = Utils.castView(view, R.id.ibtn_actionbar_right, "field 'ibtn_actionbar_right'", ImageButton.class);
    ibtnActionbarRightView = view;
    // Every listener forwards to the same onClick, which branches on the view id; the debouncing
    // listener drops a repeat click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vBg = Utils.findRequiredView(source, R.id.view_bg, "field 'vBg'");
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_name, "field 'tvName'", TextView.class);
    // The title field is bound to the action bar title view, so the type label the activity sets
    // appears in the toolbar.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_type, "field 'tvType'", TextView.class);
    target.lyDetail = Utils.findRequiredViewAsType(source, R.id.ly_detail, "field 'lyDetail'", LinearLayout.class);
    target.tvPrefaceText = Utils.findRequiredViewAsType(source, R.id.tv_preface_text, "field 'tvPrefaceText'", TextView.class);
    target.tvPreface = Utils.findRequiredViewAsType(source, R.id.tv_preface, "field 'tvPreface'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    target.tvLiked = Utils.findRequiredViewAsType(source, R.id.tv_liked, "field 'tvLiked'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lyAttend = Utils.findRequiredViewAsType(source, R.id.ly_attend, "field 'lyAttend'", LinearLayout.class);
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
    // The view_bottom_tab field is bound to the ly_bottom_tab id.
    target.view_bottom_tab = Utils.findRequiredView(source, R.id.ly_bottom_tab, "field 'view_bottom_tab'");
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'onClick'");
    ibtnActionbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attend, "method 'onClick'");
    tvAttendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The retry view must exist in the layout even while hidden, because this lookup is required.
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    tvRetryView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the view tree; target is cleared
    // last, so a repeated unbind throws at the check above.
    target.scrollView = null;
    target.ibtn_actionbar_right = null;
    target.vBg = null;
    target.ivImg = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvType = null;
    target.lyDetail = null;
    target.tvPrefaceText = null;
    target.tvPreface = null;
    target.wvContent = null;
    target.tvLiked = null;
    target.tvComment = null;
    target.lyAttend = null;
    target.view_error = null;
    target.view_bottom_tab = null;

    // Removing each listener stops the view from holding the activity through its anonymous
    // callback.
    ibtnActionbarRightView.setOnClickListener(null);
    ibtnActionbarRightView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    ibtnActionbarLeftView.setOnClickListener(null);
    ibtnActionbarLeftView = null;
    tvAttendView.setOnClickListener(null);
    tvAttendView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;

    this.target = null;
  }
}
