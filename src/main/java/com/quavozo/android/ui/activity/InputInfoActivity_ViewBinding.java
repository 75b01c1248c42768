/*
 * Binds an InputInfoActivity to its layout by looking up each view by resource id, storing it in
 * the activity's field and sending clicks on the avatar, the sex label and the clear-name button
 * to the activity's onClick. The constructor does every lookup at once, so the layout must already
 * be set on source. unbind reverses all of this and works only once.
 */
package com.quavozo.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;

public class InputInfoActivity_ViewBinding<T extends InputInfoActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so that unbind can detach the click listener that the constructor set on this
     * view.
     */
    private View view2131296552;
    private View view2131296906;
    private View view2131296475;

    public InputInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout, and the quoted text is used in
        // that error message; the same view is then cast and also given a click listener.
        view = Utils.findRequiredView(source, R.id.iv_info_avatar, "field 'iv_avatar' and method 'onClick'");
        target.iv_avatar = Utils.castView(view, R.id.iv_info_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
        view2131296552 = view;
        // The debouncing listener drops a second tap that comes right after the first, and it
        // passes the tapped view on so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The name field and the submit label get no listener here, so only the three views above
        // reach onClick.
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_info_nickname, "field 'et_name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_info_sex, "field 'tv_sex' and method 'onClick'");
        target.tv_sex = Utils.castView(view, R.id.tv_info_sex, "field 'tv_sex'", TextView.class);
        view2131296906 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_clear_name, "field 'ibtn_cleanName' and method 'onClick'");
        target.ibtn_cleanName = Utils.castView(view, R.id.ibtn_clear_name, "field 'ibtn_cleanName'", ImageButton.class);
        view2131296475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.btn_actionbar_right, "field 'tv_submit'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind finds target already null and throws instead of clearing
        // anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.iv_avatar = null;
        target.et_name = null;
        target.tv_sex = null;
        target.ibtn_cleanName = null;
        target.tv_submit = null;

        // Removing each listener drops the anonymous listener that holds target, so the views no
        // longer reach the activity after unbind.
        view2131296552.setOnClickListener(null);
        view2131296552 = null;
        view2131296906.setOnClickListener(null);
        view2131296906 = null;
        view2131296475.setOnClickListener(null);
        view2131296475 = null;

        this.target = null;
    }
}
