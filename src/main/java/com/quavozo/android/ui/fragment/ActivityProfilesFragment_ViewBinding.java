/*
 * Binding for ActivityProfilesFragment: the constructor fills the description text, the toggle
 * button and the sign-count text from source, throwing if any is missing or mistyped, and routes
 * debounced button clicks to the fragment's no-argument onClick; unbind clears all three fields
 * and the listener, once only.
 */
package com.quavozo.android.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class ActivityProfilesFragment_ViewBinding<T extends ActivityProfilesFragment> implements Unbinder {
  protected T target;

  private View btnApreadListenerView;

  public ActivityProfilesFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvActivityProfiles = Utils.findRequiredViewAsType(source, R.id.tv_activity_profiles, "field 'tvActivityProfiles'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_apread, "field 'btnApread' and method 'onClick'");
    target.btnApread = Utils.castView(view, R.id.btn_apread, "field 'btnApread'", Button.class);
    btnApreadListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because onClick takes no argument and toggles on its own
        // current state.
        target.onClick();
      }
    });
    // The field tv_signCount is bound to the view with id tv_signed.
    target.tv_signCount = Utils.findRequiredViewAsType(source, R.id.tv_signed, "field 'tv_signCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActivityProfiles = null;
    target.btnApread = null;
    target.tv_signCount = null;

    btnApreadListenerView.setOnClickListener(null);
    btnApreadListenerView = null;

    this.target = null;
  }
}
