package com.quavozo.android.ui.widget.superslim;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Section layout ids and per-item section settings for sectioned lists. The settings are only
 * stored on the item's layout params; the lists that set them are laid out by an ordinary
 * layout manager (e.g. FlowLayoutManager), which honours the params' width and margins.
 */
public class GridSLM {

    /** Id of the grid section layout. */
    public static final int ID = 2;

    public static class LayoutParams extends RecyclerView.LayoutParams {

        private int mSlm;
        private int mNumColumns;
        private int mFirstPosition;

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Returns {@code source} itself when it already is a GridSLM.LayoutParams, else a copy
         * of its size (and margins, if it has them).
         */
        public static LayoutParams from(ViewGroup.LayoutParams source) {
            if (source instanceof LayoutParams) {
                return (LayoutParams) source;
            }
            LayoutParams lp = new LayoutParams(source);
            if (source instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) source;
                lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            return lp;
        }

        public void setSlm(int slm) {
            mSlm = slm;
        }

        public void setNumColumns(int numColumns) {
            mNumColumns = numColumns;
        }

        /**
         * The list position of the header of the item's section.
         */
        public void setFirstPosition(int firstPosition) {
            mFirstPosition = firstPosition;
        }
    }
}
