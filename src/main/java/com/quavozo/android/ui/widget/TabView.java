/*
 * Builds one TextView per title and tracks the selected index in mCurrent. Selecting a tab only
 * restyles the row: setCurrentItem recolours every tab and toggles its underline, and a tap calls
 * it before it notifies the listener.
 */
package com.quavozo.android.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavozo.android.R;

/**
 * A row of equally wide text tabs made from {@link #setTabs}. The selected tab is drawn in
 * COLOR_ef5152 with an underline, the others in COLOR_565656. Tapping a tab selects it and tells
 * the {@link OnItemChangeListener}; {@link #setCurrentItem} selects without telling it.
 */
public class TabView extends LinearLayout {

    public interface OnItemChangeListener {
        void onItemChange(int position);
    }

    private OnItemChangeListener mListener;
    private int mCurrent;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(String[] titles) {
        removeAllViews();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                    // This fires on every tap, including a tap on the tab that is already
                    // selected.
                    if (mListener != null) {
                        mListener.onItemChange(position);
                    }
                }
            });
            // Zero width with weight 1 splits the row equally, whatever the length of the text.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Keeps the earlier selection if that tab still exists, otherwise picks the last tab. For
        // example, with 2 selected and two new titles, min(2, 1) picks tab 1. An empty array gives
        // 0, and no tab exists to select.
        setCurrentItem(Math.min(mCurrent, Math.max(titles.length - 1, 0)));
    }

    /**
     * There is no range check: a position with no tab is still stored, and every tab is drawn
     * unselected.
     */
    public void setCurrentItem(int position) {
        mCurrent = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.COLOR_ef5152 : R.color.COLOR_565656));
            tab.getPaint().setUnderlineText(selected);
            // Changing the paint does not redraw the text by itself, so the tab is invalidated.
            tab.invalidate();
        }
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        mListener = listener;
    }
}
