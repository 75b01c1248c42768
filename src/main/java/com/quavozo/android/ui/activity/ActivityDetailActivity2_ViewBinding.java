package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;

/**
 * Binds the ActivityDetailActivity2 views and sends clicks on eight views to onClick, which
 * switches on the view id.
 */
public class ActivityDetailActivity2_ViewBinding<T extends ActivityDetailActivity2> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View llBackView;

  private View ivShareView;

  private View btnSignNowView;

  private View tvRetryView;

  private View ibtnShareView;

  private View tvDetailCommentView;

  private View ibtnCallSponsorView;

  public ActivityDetailActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_topBar = Utils.findRequiredViewAsType(source, R.id.view_top_bar, "field 'view_topBar'", RelativeLayout.class);
    target.crlContainer = Utils.findRequiredViewAsType(source, R.id.crl_container, "field 'crlContainer'", CanRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_now, "field 'btnSignNow' and method 'onClick'");
    target.btnSignNow = Utils.castView(view, R.id.btn_sign_now, "field 'btnSignNow'", Button.class);
    btnSignNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_commentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_commentCount'", TextView.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_activity_sign, "field 'llSign'", LinearLayout.class);
    target.llReflections = Utils.findRequiredViewAsType(source, R.id.rl_reflections, "field 'llReflections'", RelativeLayout.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.lv_can_content_view, "field 'canContentView'", ListView.class);
    // view_error and the bottom bar are kept as plain View, so their types are not checked.
    target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
    target.view_bottomContainer = Utils.findRequiredView(source, R.id.ll_bottom_container, "field 'view_bottomContainer'");
    // These four have a click handler but no field. tv_retry sits in the view_error include.
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_share, "method 'onClick'");
    ibtnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_comment, "method 'onClick'");
    tvDetailCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_call_sponsor, "method 'onClick'");
    ibtnCallSponsorView = view;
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
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.ll_back = null;
    target.tvTitle = null;
    target.iv_share = null;
    target.view_topBar = null;
    target.crlContainer = null;
    target.btnSignNow = null;
    target.tv_commentCount = null;
    target.llSign = null;
    target.llReflections = null;
    target.canContentView = null;
    target.view_error = null;
    target.view_bottomContainer = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    btnSignNowView.setOnClickListener(null);
    btnSignNowView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
    ibtnShareView.setOnClickListener(null);
    ibtnShareView = null;
    tvDetailCommentView.setOnClickListener(null);
    tvDetailCommentView = null;
    ibtnCallSponsorView.setOnClickListener(null);
    ibtnCallSponsorView = null;

    this.target = null;
  }
}
