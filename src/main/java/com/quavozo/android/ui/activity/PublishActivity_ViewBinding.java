/*
 * Connects PublishActivity to its layout. The constructor finds each required view under source,
 * casts it into the matching activity field, and attaches debouncing click listeners. Those
 * listeners call onViewClicked(View), except the root's listener, which calls the no-argument
 * onViewClicked(). Each clicked view is also kept in a private field so unbind can detach its
 * listener later. unbind nulls the activity's fields, clears those listeners and releases the
 * target, and a second call throws IllegalStateException.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;

public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  /**
   * Kept until unbind so the listeners and unbind can reach the activity. unbind clears it, which
   * makes a repeated unbind fail.
   */
  protected T target;

  /**
   * These private view fields exist only so unbind can remove the click listener from each view
   * wired in the constructor.
   */
  private View view2131296858;

  private View view2131296908;

  private View view2131296964;

  private View view2131296563;

  private View view2131296944;

  private View view2131296841;

  private View view2131296859;

  private View viewSource;

  private View view2131296470;

  /**
   * The description strings passed to Utils are used in the error raised when a required view is
   * missing or has the wrong type. A layout without any of these ids therefore fails while binding
   * rather than later.
   */
  public PublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_choose_time, "field 'tvChooseTime' and method 'onViewClicked'");
    target.tvChooseTime = Utils.castView(view, R.id.tv_choose_time, "field 'tvChooseTime'", TextView.class);
    view2131296858 = view;
    // DebouncingOnClickListener passes the tapped view through, so onViewClicked can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field, with no click handling, are fetched and cast in one step and
    // are not kept for unbind.
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditText.class);
    target.edtActivityStyle = Utils.findRequiredViewAsType(source, R.id.edt_activity_style, "field 'edtActivityStyle'", EditText.class);
    target.edtActivityBrief = Utils.findRequiredViewAsType(source, R.id.edt_activity_brief, "field 'edtActivityBrief'", EditText.class);
    target.textSize = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'textSize'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.edtSchedule = Utils.findRequiredViewAsType(source, R.id.edt_schedule, "field 'edtSchedule'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_join_way, "field 'tvJoinWay' and method 'onViewClicked'");
    target.tvJoinWay = Utils.castView(view, R.id.tv_join_way, "field 'tvJoinWay'", TextView.class);
    view2131296908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spWay = Utils.findRequiredViewAsType(source, R.id.sp_way, "field 'spWay'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", ImageView.class);
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_front, "field 'ivPicFront' and method 'onViewClicked'");
    target.ivPicFront = Utils.castView(view, R.id.iv_pic_front, "field 'ivPicFront'", SimpleDraweeView.class);
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    view2131296944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_point, "field 'tvAddressPoint' and method 'onViewClicked'");
    target.tvAddressPoint = Utils.castView(view, R.id.tv_address_point, "field 'tvAddressPoint'", TextView.class);
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_time_end, "field 'tvChooseTimeEnd' and method 'onViewClicked'");
    target.tvChooseTimeEnd = Utils.castView(view, R.id.tv_choose_time_end, "field 'tvChooseTimeEnd'", TextView.class);
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root view handles clicks too, through the no-argument onViewClicked, which does nothing.
    // It is stored so unbind can detach that listener.
    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The toolbar back button has no field in the activity. It is bound only for its click, which
    // onViewClicked turns into the exit confirmation.
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'onViewClicked'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local first. A null value means unbind has already run, and the call
    // fails fast.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvChooseTime = null;
    target.edtAddress = null;
    target.edtActivityStyle = null;
    target.edtActivityBrief = null;
    target.textSize = null;
    target.rlContent = null;
    target.edtSchedule = null;
    target.tvJoinWay = null;
    target.spWay = null;
    target.tvSelect = null;
    target.ivPicFront = null;
    target.tvPublish = null;
    target.tvAddressPoint = null;
    target.tvChooseTimeEnd = null;

    // Each stored view has its listener removed before its reference is dropped. Otherwise a
    // listener would still hold the target, which can no longer be used safely after unbind.
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131296908.setOnClickListener(null);
    view2131296908 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296944.setOnClickListener(null);
    view2131296944 = null;
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;

    // Cleared last, so any later unbind call hits the guard above.
    this.target = null;
  }
}
