/*
 * Binds the product-editing screen's views from the inflated layout into NewProductActivity's
 * fields and routes the clicks of four views to its onViewClicked. The constructor does all
 * lookups and listener setup at once, so the layout must contain every id used here. Each
 * clickable view is also kept in a private field, so that unbind can later detach its listener.
 * unbind is the single teardown step and may run only once per instance.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;

public class NewProductActivity_ViewBinding<T extends NewProductActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener; the same view is also stored in
   * target.ibtnActionbarLeft.
   */
  private View ibtnActionbarLeftView;

  private View ivCardFrontView;

  private View tvPublishView;

  private View tvSelectView;

  public NewProductActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the id is absent; the quoted description names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "field 'ibtnActionbarLeft' and method 'onViewClicked'");
    target.ibtnActionbarLeft = Utils.castView(view, R.id.ibtn_actionbar_left, "field 'ibtnActionbarLeft'", ImageButton.class);
    ibtnActionbarLeftView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so onViewClicked runs once per
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.edtProName = Utils.findRequiredViewAsType(source, R.id.edt_pro_name, "field 'edtProName'", EditText.class);
    target.tvComClassify = Utils.findRequiredViewAsType(source, R.id.tv_com_classify, "field 'tvComClassify'", TextView.class);
    target.spClass = Utils.findRequiredViewAsType(source, R.id.sp_class, "field 'spClass'", Spinner.class);
    target.edtProInfo = Utils.findRequiredViewAsType(source, R.id.et_pro_info, "field 'edtProInfo'", EditText.class);
    target.rlContentPro = Utils.findRequiredViewAsType(source, R.id.rl_content_pro, "field 'rlContentPro'", RelativeLayout.class);
    target.edtComInfo = Utils.findRequiredViewAsType(source, R.id.edt_com_info, "field 'edtComInfo'", EditText.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    // All four click targets share onViewClicked, so that method has to branch on the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.iv_card_front, "field 'ivCardFront' and method 'onViewClicked'");
    target.ivCardFront = Utils.castView(view, R.id.iv_card_front, "field 'ivCardFront'", SimpleDraweeView.class);
    ivCardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvProSize = Utils.findRequiredViewAsType(source, R.id.tv_pro_size, "field 'tvProSize'", TextView.class);
    target.textSize = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'textSize'", TextView.class);
    // tv_select has no field on the activity and is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onViewClicked'");
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of silently working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnActionbarLeft = null;
    target.edtProName = null;
    target.tvComClassify = null;
    target.spClass = null;
    target.edtProInfo = null;
    target.rlContentPro = null;
    target.edtComInfo = null;
    target.rlContent = null;
    target.ivCardFront = null;
    target.tvPublish = null;
    target.tvProSize = null;
    target.textSize = null;

    // The anonymous listeners capture the target, so the views would keep the activity reachable
    // until these listeners are removed.
    ibtnActionbarLeftView.setOnClickListener(null);
    ibtnActionbarLeftView = null;
    ivCardFrontView.setOnClickListener(null);
    ivCardFrontView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
  }
}
