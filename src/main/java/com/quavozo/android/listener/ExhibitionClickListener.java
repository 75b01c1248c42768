package com.quavozo.android.listener;

/**
 * Lets an exhibition page fragment ask its activity to move the pager on from the given page.
 */
public interface ExhibitionClickListener {
    void ClickToScroll(int position);
}
