/**
 * Stand-in for Android-PickerView's TimePickerView: a dialog with one wheel for each field that
 * the type flags enable (year, month, day, hour, minute, second), kept within the range; confirm
 * hands the chosen Date to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int MONTH = 1;
    private static final int DAY = 2;

    private final PickerDialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar start;
    private final Calendar end;
    private Calendar current = Calendar.getInstance();

    /**
     * Used by TimePickerBuilder.build(): type and labels have one entry per field (labels may be
     * null); the wheels start at the current time, moved into the range.
     */
    public TimePickerView(Context context, Calendar start, Calendar end, boolean[] type, String[] labels,
            final OnTimeSelectListener listener) {
        this.start = start;
        this.end = end;
        dialog = new PickerDialog(context, null, true);
        int[] min = {start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] max = {end.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            if (type[i]) {
                wheels[i] = dialog.addWheel(labels == null ? null : labels[i]);
                wheels[i].setMinValue(min[i]);
                wheels[i].setMaxValue(max[i]);
                wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> update(read()));
            }
        }
        current.set(Calendar.MILLISECOND, 0);
        update(current);
        dialog.onConfirm(v -> {
            if (listener != null) {
                listener.onTimeSelect(current.getTime(), v);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    /** The wheels' time; fields without a wheel keep their value, the day is cut to the month. */
    private Calendar read() {
        Calendar c = (Calendar) current.clone();
        int day = wheels[DAY] != null ? wheels[DAY].getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != DAY) {
                c.set(FIELDS[i], wheels[i].getValue() - (i == MONTH ? 1 : 0));
            }
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    /** Takes the time, moved into the range, and shows it on the wheels. */
    private void update(Calendar time) {
        if (time.before(start)) {
            time = (Calendar) start.clone();
        } else if (time.after(end)) {
            time = (Calendar) end.clone();
        }
        current = time;
        if (wheels[DAY] != null) {
            wheels[DAY].setMaxValue(time.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setValue(time.get(FIELDS[i]) + (i == MONTH ? 1 : 0));
            }
        }
    }
}
