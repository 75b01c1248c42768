/*
 * Looks up the layout, rlv_lettr and tv views in the source view and assigns them to the matching
 * fields of a LetterRetrieveActivity. unbind then clears those fields so the views are no longer
 * held after teardown.
 */
package com.quavozo.android.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class LetterRetrieveActivity_ViewBinding<T extends LetterRetrieveActivity> implements Unbinder {
    protected T target;

    public LetterRetrieveActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup also checks the view's class, failing with the quoted field name if the id
        // is missing or the view is of another type.
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.rlv_lettr = Utils.findRequiredViewAsType(source, R.id.rlv_lettr, "field 'rlv_lettr'", RecyclerView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a repeated unbind; target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layout = null;
        target.rlv_lettr = null;
        target.tv = null;

        this.target = null;
    }
}
