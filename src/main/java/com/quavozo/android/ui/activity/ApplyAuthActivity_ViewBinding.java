/*
 * ButterKnife binder for ApplyAuthActivity. The constructor looks up each view in source and
 * stores it into the activity's fields. It attaches debounced click listeners that all forward to
 * the activity's single OnClick, which tells the views apart by id. unbind reverses all of this
 * and must be called at most once per binding.
 */
package com.quavozo.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;

public class ApplyAuthActivity_ViewBinding<T extends ApplyAuthActivity> implements Unbinder {
  protected T target;

  /**
   * Click-bound views are kept in these fields, apart from the activity's own fields, so unbind
   * can still detach their listeners. The back button and the id selector have no activity field
   * at all.
   */
  private View ivSwitchBtnView;

  private View ivCardFrontView;

  private View ivCardBackView;

  private View ibtnActionbarLeftView;

  private View lyIdSelectView;

  @UiThread
  public ApplyAuthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.tvIdStatus = Utils.findRequiredViewAsType(source, R.id.tv_id_status, "field 'tvIdStatus'", TextView.class);
    View view;
    // A single lookup serves both the field and the click method. castView then checks that the
    // view really is an ImageView before it is assigned.
    view = Utils.findRequiredView(source, R.id.iv_switch_btn, "field 'ivSwitchBtn' and method 'OnClick'");
    target.ivSwitchBtn = Utils.castView(view, R.id.iv_switch_btn, "field 'ivSwitchBtn'", ImageView.class);
    ivSwitchBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before it has re-enabled itself on the
    // main thread, across all such listeners. A fast double tap therefore runs OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.lyOrgDetail = Utils.findRequiredViewAsType(source, R.id.ly_org_detail, "field 'lyOrgDetail'", LinearLayout.class);
    target.etOrgName = Utils.findRequiredViewAsType(source, R.id.et_org_name, "field 'etOrgName'", EditText.class);
    target.etCurrentPosition = Utils.findRequiredViewAsType(source, R.id.et_current_position, "field 'etCurrentPosition'", EditText.class);
    target.etPersonalIntro = Utils.findRequiredViewAsType(source, R.id.et_personal_intro, "field 'etPersonalIntro'", EditText.class);
    target.tvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tvInputCount'", TextView.class);
    // The front card image is stored under iv_card, while the layout id is iv_card_front. Both
    // names must be kept in step if either is renamed.
    view = Utils.findRequiredView(source, R.id.iv_card_front, "field 'iv_card' and method 'OnClick'");
    target.iv_card = Utils.castView(view, R.id.iv_card_front, "field 'iv_card'", SimpleDraweeView.class);
    ivCardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_back, "field 'iv_cardBack' and method 'OnClick'");
    target.iv_cardBack = Utils.castView(view, R.id.iv_card_back, "field 'iv_cardBack'", SimpleDraweeView.class);
    ivCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The toolbar's right button is only stored as btnSubmit. No click listener is attached to it
    // here.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_actionbar_right, "field 'btnSubmit'", TextView.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract_service, "field 'tvContract'", TextView.class);
    // These two views are bound only for their clicks and are never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'OnClick'");
    ibtnActionbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_id_select, "method 'OnClick'");
    lyIdSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to views of the old layout.
    target.etRealName = null;
    target.tvIdStatus = null;
    target.ivSwitchBtn = null;
    target.lyOrgDetail = null;
    target.etOrgName = null;
    target.etCurrentPosition = null;
    target.etPersonalIntro = null;
    target.tvInputCount = null;
    target.iv_card = null;
    target.iv_cardBack = null;
    target.btnSubmit = null;
    target.tvContract = null;

    // Each listener is removed before its view reference is cleared, because after that there is
    // no way left to reach the view.
    ivSwitchBtnView.setOnClickListener(null);
    ivSwitchBtnView = null;
    ivCardFrontView.setOnClickListener(null);
    ivCardFrontView = null;
    ivCardBackView.setOnClickListener(null);
    ivCardBackView = null;
    ibtnActionbarLeftView.setOnClickListener(null);
    ibtnActionbarLeftView = null;
    lyIdSelectView.setOnClickListener(null);
    lyIdSelectView = null;

    // Clearing target last is what lets the guard at the top detect a repeated unbind.
    this.target = null;
  }
}
