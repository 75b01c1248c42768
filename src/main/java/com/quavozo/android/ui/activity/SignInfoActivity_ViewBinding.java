/*
 * Connects a sign-info screen's views to the fields of a SignInfoActivity and routes clicks back
 * to it, using ButterKnife. The constructor looks up each view by id in the given source view and
 * assigns it to the target. The two clickable views are also kept in fields so that unbind can
 * remove their listeners. unbind clears every field it set and drops the target, so it can run
 * only once per binding.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;

public class SignInfoActivity_ViewBinding<T extends SignInfoActivity> implements Unbinder {
  protected T target;

  private View view2131296470;

  private View view2131296963;

  public SignInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field if the id is missing from
    // source or the view has another type, so the layout must contain all seven ids.
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvActivityCode = Utils.findRequiredViewAsType(source, R.id.tv_activity_code, "field 'tvActivityCode'", TextView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvActivityTitle'", TextView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tvActivityTime'", TextView.class);
    // Although its name begins with tv, this field is bound as an ImageView, so the activity's
    // field must have that type.
    target.tvActivityStatus = Utils.findRequiredViewAsType(source, R.id.tv_activity_status, "field 'tvActivityStatus'", ImageView.class);
    target.tvActivityLocation = Utils.findRequiredViewAsType(source, R.id.tv_activity_location, "field 'tvActivityLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'OnClick'");
    view2131296470 = view;
    // Both clickable views call the same OnClick(View), so the activity tells them apart by the
    // clicked view's id. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_activity_detail, "method 'OnClick'");
    view2131296963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, throws here instead of touching null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFace = null;
    target.tvUserName = null;
    target.tvActivityCode = null;
    target.tvActivityTitle = null;
    target.tvActivityTime = null;
    target.tvActivityStatus = null;
    target.tvActivityLocation = null;

    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296963.setOnClickListener(null);
    view2131296963 = null;

    this.target = null;
  }
}
