/*
 * Connects the supply/demand form's views to SupplyDemandActivity fields and sends three views'
 * clicks to onViewClicked, using ButterKnife. The constructor looks up eleven fields by id in
 * source. The picture, the publish text and the toolbar back button also get a debouncing click
 * listener and are kept in fields so that unbind can clear them. unbind nulls every field, removes
 * the three listeners and drops the target, and it throws if called again.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;

public class SupplyDemandActivity_ViewBinding<T extends SupplyDemandActivity> implements Unbinder {
  protected T target;

  private View view2131296945;

  private View view2131296527;

  private View view2131296470;

  public SupplyDemandActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field if the id is absent or the
    // view has another type.
    target.viewActionbarLeft = Utils.findRequiredViewAsType(source, R.id.view_actionbar_left, "field 'viewActionbarLeft'", LinearLayout.class);
    target.edtProName = Utils.findRequiredViewAsType(source, R.id.edt_pro_name, "field 'edtProName'", EditText.class);
    target.edtProBrief = Utils.findRequiredViewAsType(source, R.id.edt_pro_brief, "field 'edtProBrief'", EditText.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
    target.edtUserPhone = Utils.findRequiredViewAsType(source, R.id.edt_user_phone, "field 'edtUserPhone'", EditText.class);
    target.rbSupply = Utils.findRequiredViewAsType(source, R.id.rb_supply, "field 'rbSupply'", RadioButton.class);
    target.rbDemand = Utils.findRequiredViewAsType(source, R.id.rb_demand, "field 'rbDemand'", RadioButton.class);
    target.rgSupplyDemand = Utils.findRequiredViewAsType(source, R.id.rg_supply_demand, "field 'rgSupplyDemand'", RadioGroup.class);
    // One lookup both fills ivCardFront and receives the click listener, so the picture view must
    // be a SimpleDraweeView.
    view = Utils.findRequiredView(source, R.id.iv_card_front, "field 'ivCardFront' and method 'onViewClicked'");
    target.ivCardFront = Utils.castView(view, R.id.iv_card_front, "field 'ivCardFront'", SimpleDraweeView.class);
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pulish, "field 'tvPulish' and method 'onViewClicked'");
    target.tvPulish = Utils.castView(view, R.id.tv_pulish, "field 'tvPulish'", TextView.class);
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button has no field in the activity. It is bound only for its click, which
    // onViewClicked turns into the exit dialog.
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'onViewClicked'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewActionbarLeft = null;
    target.edtProName = null;
    target.edtProBrief = null;
    target.rlContent = null;
    target.edtUsername = null;
    target.edtUserPhone = null;
    target.rbSupply = null;
    target.rbDemand = null;
    target.rgSupplyDemand = null;
    target.ivCardFront = null;
    target.tvPulish = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;

    this.target = null;
  }
}
