/*
 * Binds a LandscapeActivity to its layout: it fills the pager, like button, comment button and
 * error view fields, and sends clicks on the comment, back, share and retry views to the
 * activity's OnClick. The like button gets no listener here because the activity handles its
 * clicks itself. unbind clears the fields and the four listeners, and can run only once.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.coverflow.NoScrollViewPager;

public class LandscapeActivity_ViewBinding<T extends LandscapeActivity> implements Unbinder {
    protected T target;
    /**
     * Each of these four holds a clicked view so unbind can remove its listener.
     */
    private View view2131296479;
    private View view2131296473;
    private View view2131296482;
    private View view2131296953;

    public LandscapeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NoScrollViewPager.class);
        // Bound as a field only; its clicks go through the activity's throttled stream, not
        // OnClick.
        target.ibtnLiked = Utils.findRequiredViewAsType(source, R.id.ibtn_detail_liked, "field 'ibtnLiked'", ImageButton.class);
        // The comment button is both a field, so it can be hidden, and a click source.
        view = Utils.findRequiredView(source, R.id.ibtn_detail_comment, "field 'ibtnComment' and method 'OnClick'");
        target.ibtnComment = Utils.castView(view, R.id.ibtn_detail_comment, "field 'ibtnComment'", ImageButton.class);
        view2131296479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Found as a plain View with no cast and no listener.
        target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");
        // Back, share and retry have no field on the activity; only their listeners are kept here.
        view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'OnClick'");
        view2131296473 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_detail_share, "method 'OnClick'");
        view2131296482 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_retry, "method 'OnClick'");
        view2131296953 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.vp = null;
        target.ibtnLiked = null;
        target.ibtnComment = null;
        target.view_error = null;

        // Detaching the listeners drops their references to target before the binding lets go of
        // it.
        view2131296479.setOnClickListener(null);
        view2131296479 = null;
        view2131296473.setOnClickListener(null);
        view2131296473 = null;
        view2131296482.setOnClickListener(null);
        view2131296482 = null;
        view2131296953.setOnClickListener(null);
        view2131296953 = null;

        this.target = null;
    }
}
