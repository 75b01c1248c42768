/*
 * Looks up each view of ActivityDetailActivity's layout in source by id, stores it in the matching
 * target field cast to that field's type, and attaches a debouncing click listener that calls
 * target.onClick for the seven clickable ids. The seven clickable views are also kept here because
 * unbind must detach their listeners, and three of them have no field on the target. The
 * constructor needs the layout already inflated into source. unbind undoes the work once: it nulls
 * the target fields, then detaches the listeners and drops the kept views, then drops the target.
 */
package com.quavozo.android.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.ui.widget.TabView;

/**
 * Binds the ActivityDetailActivity views (ids named after its fields) and sends clicks on the
 * seven ids of its onClick switch to onClick. ibtn_all is the all-comments button,
 * ibtn_detail_comment.
 */
public class ActivityDetailActivity_ViewBinding<T extends ActivityDetailActivity> implements Unbinder {
  /**
   * Null after unbind. unbind reads this to tell a first call from a repeat.
   */
  protected T target;

  /**
   * One kept view per listener, so unbind can call setOnClickListener(null) on each. The
   * constructor sets all seven or throws before it finishes.
   */
  private View btnSignNowView;

  private View ivBackView;

  private View ivShareView;

  private View ibtnDetailCommentView;

  private View ibtnCallSponsorView;

  private View ivLocationView;

  private View tvDetailCommentView;

  /**
   * Each lookup throws if the id is missing or the view has another type, naming the field or
   * method from its description string. Fields bound before a failing lookup stay set on target.
   */
  public ActivityDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", SimpleDraweeView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvActivityTitle'", TextView.class);
    target.tvActivitySponsor = Utils.findRequiredViewAsType(source, R.id.tv_activity_sponsor, "field 'tvActivitySponsor'", TextView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tvActivityTime'", TextView.class);
    // findRequiredView then castView is used here, not findRequiredViewAsType, because the same
    // untyped view is also needed for the listener and the kept reference.
    view = Utils.findRequiredView(source, R.id.btn_sign_now, "field 'btnSignNow' and method 'onClick'");
    target.btnSignNow = Utils.castView(view, R.id.btn_sign_now, "field 'btnSignNow'", Button.class);
    btnSignNowView = view;
    // DebouncingOnClickListener passes a click to doClick only when no earlier click it handled is
    // still pending, so two quick taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and onClick tells the seven ids apart by its id.
        target.onClick(p0);
      }
    });
    target.tvActivityAddress = Utils.findRequiredViewAsType(source, R.id.tv_activity_address, "field 'tvActivityAddress'", TextView.class);
    target.tvAllTotal = Utils.findRequiredViewAsType(source, R.id.tv_all_total, "field 'tvAllTotal'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.ablContainer = Utils.findRequiredViewAsType(source, R.id.abl_container, "field 'ablContainer'", AppBarLayout.class);
    // Field names keep their mixed styles as they stand, such as tv_commentCount and view_topBar.
    // The description strings repeat them for error messages.
    target.tv_commentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_commentCount'", TextView.class);
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabView.class);
    target.vpActivities = Utils.findRequiredViewAsType(source, R.id.vp_activities, "field 'vpActivities'", ViewPager.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    target.llReflections = Utils.findRequiredViewAsType(source, R.id.ll_reflections, "field 'llReflections'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.view_topBar = Utils.findRequiredViewAsType(source, R.id.view_top_bar, "field 'view_topBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names the field ibtn_all, so a missing ibtn_detail_comment view is reported
    // under that field name.
    view = Utils.findRequiredView(source, R.id.ibtn_detail_comment, "field 'ibtn_all' and method 'onClick'");
    target.ibtn_all = Utils.castView(view, R.id.ibtn_detail_comment, "field 'ibtn_all'", ImageButton.class);
    ibtnDetailCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three have a click handler but no field.
    view = Utils.findRequiredView(source, R.id.ibtn_call_sponsor, "method 'onClick'");
    // Stored only for unbind, since the target has no field for this view.
    ibtnCallSponsorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    ivLocationView = view;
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
  }

  @Override
  public void unbind() {
    // A local copy, so the null check and the nulling below work on one reference.
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are nulled first so the activity stops holding the views. The listeners are
    // detached afterwards through the kept references.
    target.ivActivity = null;
    target.tvActivityTitle = null;
    target.tvActivitySponsor = null;
    target.tvActivityTime = null;
    target.btnSignNow = null;
    target.tvActivityAddress = null;
    target.tvAllTotal = null;
    target.tvFee = null;
    target.ablContainer = null;
    target.tv_commentCount = null;
    target.tlTab = null;
    target.vpActivities = null;
    target.llSign = null;
    target.llReflections = null;
    target.tv_title = null;
    target.view_topBar = null;
    target.iv_back = null;
    target.iv_share = null;
    target.ibtn_all = null;

    // Detaching stops a late click from calling onClick on a target that is being torn down. The
    // kept reference is then dropped too.
    btnSignNowView.setOnClickListener(null);
    btnSignNowView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ibtnDetailCommentView.setOnClickListener(null);
    ibtnDetailCommentView = null;
    ibtnCallSponsorView.setOnClickListener(null);
    ibtnCallSponsorView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    tvDetailCommentView.setOnClickListener(null);
    tvDetailCommentView = null;

    // Cleared last, so a repeat call now fails the check above.
    this.target = null;
  }
}
