package com.quavozo.android.ui.widget.convenientbanner.holder;

/**
 * Makes one {@link Holder} per banner page.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
