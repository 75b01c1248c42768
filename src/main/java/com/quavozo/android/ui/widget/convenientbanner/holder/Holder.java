package com.quavozo.android.ui.widget.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: {@link #createView} builds its view once, {@link #UpdateUI} binds the item at
 * {@code position} of the banner's list to it.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
