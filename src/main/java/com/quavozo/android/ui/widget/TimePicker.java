/*
 * Wraps a DatePickerDialog. The setters store the listener, the cancel setting and the start time,
 * and only show() reads them, so they must be set before it is called. The dialog opens on the day
 * that contains mTime in the device's time zone.
 */
package com.quavozo.android.ui.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date chooser dialog (year, month, day). {@link #show()} opens it at the time given by
 * {@link #setTime}; choosing a date reports that day's local midnight in milliseconds.
 */
public class TimePicker {

    public interface OnTimeSelectedListener {
        void onTimeSelect(Long millis);
    }

    private final Activity mActivity;
    private OnTimeSelectedListener mListener;
    private boolean mCancelable = true;
    /**
     * Defaults to the moment the picker is created.
     */
    private long mTime = System.currentTimeMillis();

    public TimePicker(Activity activity) {
        mActivity = activity;
    }

    public void setOnTimeSelectListener(OnTimeSelectedListener listener) {
        mListener = listener;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setTime(long millis) {
        mTime = millis;
    }

    public void show() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mTime);
        DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // With no listener, choosing a date does nothing.
                if (mListener != null) {
                    Calendar chosen = Calendar.getInstance();
                    // clear() zeroes the hour, minute, second and millisecond fields, so the
                    // result is local midnight of the chosen day. The month from the dialog is
                    // already zero-based, as Calendar expects.
                    chosen.clear();
                    chosen.set(year, month, dayOfMonth);
                    mListener.onTimeSelect(chosen.getTimeInMillis());
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(mCancelable);
        dialog.show();
    }
}
