/*
 * ButterKnife view binding for SettingActivity. It looks up views in the given source view, fills
 * the activity's three view fields and sends clicks from nine views to the activity's single
 * OnClick method. The constructor keeps each clickable view so that unbind can remove its listener
 * and drop the reference. unbind then clears the target, so calling it a second time throws. The
 * findRequired lookups throw when an id is missing from the layout, and the quoted text names the
 * field or method in the message.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null at the end and checks it at the
     * start to catch a repeated unbind.
     */
    protected T target;
    /**
     * Each of these view fields is kept only so that unbind can detach its click listener.
     */
    private View ivGetPushView;
    private View pushSevverView;
    private View ibtnActionbarLeftView;
    private View tvCancelUserView;
    private View lyClearCacheView;
    private View tvUserAgreementView;
    private View tvRegradeCompositionView;
    private View tvLogoutView;
    private View llUpdateView;

    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCache'", TextView.class);
        // This view is both a field and a click source, so it is looked up once and then cast to
        // ImageView for the field.
        View view = Utils.findRequiredView(source, R.id.iv_switch_get_push, "field 'ivGetPush' and method 'OnClick'");
        target.ivGetPush = Utils.castView(view, R.id.iv_switch_get_push, "field 'ivGetPush'", ImageView.class);
        this.ivGetPushView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables
        // itself after handling one. This keeps a rapid double tap from sending two requests, such
        // as two push toggles.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        // The push server row is another field-and-click view, cast to LinearLayout, and its tap
        // opens the push server settings screen.
        view = Utils.findRequiredView(source, R.id.push_sevver, "field 'push_sevver' and method 'OnClick'");
        target.push_sevver = Utils.castView(view, R.id.push_sevver, "field 'push_sevver'", LinearLayout.class);
        this.pushSevverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        // Views used only for clicks are looked up without a cast and are not stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'OnClick'");
        this.ibtnActionbarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_user, "method 'OnClick'");
        this.tvCancelUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_clear_cache, "method 'OnClick'");
        this.lyClearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'OnClick'");
        this.tvUserAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_regrade_composition, "method 'OnClick'");
        this.tvRegradeCompositionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'OnClick'");
        this.tvLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_update, "method 'OnClick'");
        this.llUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    /**
     * Undoes the constructor. It nulls the activity's view fields, detaches every click listener,
     * drops the held views and finally the target.
     */
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target null and throws instead of touching views that are
        // already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvCache = null;
        target.ivGetPush = null;
        target.push_sevver = null;
        this.ivGetPushView.setOnClickListener(null);
        this.ivGetPushView = null;
        this.pushSevverView.setOnClickListener(null);
        this.pushSevverView = null;
        this.ibtnActionbarLeftView.setOnClickListener(null);
        this.ibtnActionbarLeftView = null;
        this.tvCancelUserView.setOnClickListener(null);
        this.tvCancelUserView = null;
        this.lyClearCacheView.setOnClickListener(null);
        this.lyClearCacheView = null;
        this.tvUserAgreementView.setOnClickListener(null);
        this.tvUserAgreementView = null;
        this.tvRegradeCompositionView.setOnClickListener(null);
        this.tvRegradeCompositionView = null;
        this.tvLogoutView.setOnClickListener(null);
        this.tvLogoutView = null;
        this.llUpdateView.setOnClickListener(null);
        this.llUpdateView = null;
        this.target = null;
    }
}
