/*
 * Connects MeFragment to its inflated layout. The constructor looks up each view by id and fills
 * four plain header fields and four clickable fields. It gives nine views a listener that forwards
 * the click to target.onClick, five of them with no field. The binding keeps its own reference to
 * every clickable view, so unbind can still detach the listeners after it has nulled the
 * fragment's fields. unbind reverses the whole binding once; a second call is refused.
 */
package com.quavozo.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;

/**
 * Binds the MeFragment header and rows and sends clicks on its nine clickable views to onClick,
 * which switches on the view id.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that is already unbound.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's listener after the matching fragment field has been
   * nulled.
   */
  private View tvMyActivityView;

  private View tvMyLikeExhibitionView;

  private View tvMyHobbyView;

  private View ivNewMsgView;

  private View tvAboutView;

  private View tvFeedbackView;

  private View tvSettingView;

  private View rlMyInfoView;

  private View tvShareAppView;

  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id throws with the quoted field name in the message, and the AsType lookup also
    // throws if the view has a different type.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.civFace = Utils.findRequiredViewAsType(source, R.id.civ_face, "field 'civFace'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserOrg = Utils.findRequiredViewAsType(source, R.id.tv_user_org, "field 'tvUserOrg'", TextView.class);
    // Fetched as a plain View so that one lookup fills the TextView field, is kept for unbind and
    // gets the listener; castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_my_activity, "field 'tvMyActivity' and method 'onClick'");
    target.tvMyActivity = Utils.castView(view, R.id.tv_my_activity, "field 'tvMyActivity'", TextView.class);
    tvMyActivityView = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind detaches it. The debouncing base drops further clicks until the first one has been
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_like_exhibition, "field 'tvMyLikeExhibition' and method 'onClick'");
    target.tvMyLikeExhibition = Utils.castView(view, R.id.tv_my_like_exhibition, "field 'tvMyLikeExhibition'", TextView.class);
    tvMyLikeExhibitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_hobby, "field 'tvMyHobby' and method 'onClick'");
    target.tvMyHobby = Utils.castView(view, R.id.tv_my_hobby, "field 'tvMyHobby'", TextView.class);
    tvMyHobbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The click for this icon arrives in onClick with the id R.id.iv_new_msg, although the field
    // is named ivUnRead.
    view = Utils.findRequiredView(source, R.id.iv_new_msg, "field 'ivUnRead' and method 'onClick'");
    target.ivUnRead = Utils.castView(view, R.id.iv_new_msg, "field 'ivUnRead'", ImageView.class);
    ivNewMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining rows have a click handler but no field.
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only as a View, so the layout may use any view type for this row.
    view = Utils.findRequiredView(source, R.id.rl_myInfo, "method 'onClick'");
    rlMyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_app, "method 'onClick'");
    tvShareAppView = view;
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

    // Nulling the fields lets the fragment drop its destroyed views; code that reads them after
    // unbind gets null.
    target.topView = null;
    target.civFace = null;
    target.tvUserName = null;
    target.tvUserOrg = null;
    target.tvMyActivity = null;
    target.tvMyLikeExhibition = null;
    target.tvMyHobby = null;
    target.ivUnRead = null;

    // Each stored view is non-null here, because the constructor either set all nine or threw.
    // Removing each listener breaks the link from the view back to the fragment.
    tvMyActivityView.setOnClickListener(null);
    tvMyActivityView = null;
    tvMyLikeExhibitionView.setOnClickListener(null);
    tvMyLikeExhibitionView = null;
    tvMyHobbyView.setOnClickListener(null);
    tvMyHobbyView = null;
    ivNewMsgView.setOnClickListener(null);
    ivNewMsgView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    rlMyInfoView.setOnClickListener(null);
    rlMyInfoView = null;
    tvShareAppView.setOnClickListener(null);
    tvShareAppView = null;

    // Marks the binding as spent, so a second unbind reaches the throw above.
    this.target = null;
  }
}
