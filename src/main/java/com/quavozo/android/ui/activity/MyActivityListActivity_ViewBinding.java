/*
 * Binds MyActivityListActivity's views and click handlers. The constructor looks up each required
 * view by id and assigns it into the target's package-visible fields. It then attaches debouncing
 * click listeners to three views, all of which forward to target.OnClick. unbind undoes these
 * assignments and listeners, and a second call throws.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;

public class MyActivityListActivity_ViewBinding<T extends MyActivityListActivity> implements Unbinder {
    protected T target;

    /**
     * These views are kept only so that unbind can detach their click listeners.
     */
    private View view2131296470;
    private View view2131296846;
    private View view2131296953;

    public MyActivityListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing view makes the lookup fail with a message built from the given description, so
        // the layout must contain every one of these ids.
        target.lv = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'lv'", ListView.class);
        target.crlView = Utils.findRequiredViewAsType(source, R.id.crl_container, "field 'crlView'", CanRefreshLayout.class);
        target.lyNoActivity = Utils.findRequiredViewAsType(source, R.id.ly_no_activity, "field 'lyNoActivity'", LinearLayout.class);
        target.view_error = Utils.findRequiredView(source, R.id.view_error, "field 'view_error'");

        View view;
        view = Utils.findRequiredView(source, R.id.ibtn_actionbar_left, "method 'OnClick'");
        view2131296470 = view;
        // Debouncing drops a repeat click that arrives before the previous one has finished, so a
        // quick double tap calls OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_attend_activity, "method 'OnClick'");
        view2131296846 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_retry, "method 'OnClick'");
        view2131296953 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv = null;
        target.crlView = null;
        target.lyNoActivity = null;
        target.view_error = null;

        view2131296470.setOnClickListener(null);
        view2131296470 = null;
        view2131296846.setOnClickListener(null);
        view2131296846 = null;
        view2131296953.setOnClickListener(null);
        view2131296953 = null;

        // Cleared last, so any further unbind call fails the null check above.
        this.target = null;
    }
}
