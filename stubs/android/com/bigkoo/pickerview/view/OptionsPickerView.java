/**
 * Stand-in for Android-PickerView's OptionsPickerView: up to three independent columns of options
 * (setNPicker) in a dialog; confirm hands the chosen row indexes to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView {

    private final PickerDialog dialog;
    private final NumberPicker[] columns = new NumberPicker[3];
    private final OnOptionsSelectChangeListener changeListener;
    private final int[] selected = new int[3];

    /** Used by OptionsPickerBuilder.build(). */
    public OptionsPickerView(Context context, String title, boolean isDialog,
            final OnOptionsSelectListener selectListener, OnOptionsSelectChangeListener changeListener,
            int option1, int option2) {
        this.changeListener = changeListener;
        selected[0] = option1;
        selected[1] = option2;
        // The picker is always an Android Dialog in this stub, and a false isDialog only docks it
        // full width at the bottom of the screen; the library instead adds the picker's view to
        // the activity's decor view when it is not a dialog.
        dialog = new PickerDialog(context, title, isDialog);
        for (int i = 0; i < columns.length; i++) {
            columns[i] = dialog.addWheel(null);
            columns[i].setVisibility(View.GONE);
            columns[i].setOnValueChangedListener((picker, oldVal, newVal) -> notifyChanged());
        }
        dialog.onConfirm(v -> {
            if (selectListener != null) {
                selectListener.onOptionsSelect(value(0), value(1), value(2), v);
            }
        });
    }

    /**
     * Sets the columns' options, shown with toString(); a null or empty list hides its column.
     */
    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        List<?>[] options = {options1, options2, options3};
        for (int i = 0; i < columns.length; i++) {
            NumberPicker column = columns[i];
            boolean shown = options[i] != null && !options[i].isEmpty();
            column.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (!shown) {
                continue;
            }
            String[] labels = new String[options[i].size()];
            for (int j = 0; j < labels.length; j++) {
                labels[j] = String.valueOf(options[i].get(j));
            }
            // the displayed values must never be shorter than the range, so shrink it first
            column.setDisplayedValues(null);
            column.setMinValue(0);
            column.setMaxValue(labels.length - 1);
            column.setDisplayedValues(labels);
            column.setValue(selected[i]);
        }
    }

    public void setSelectOptions(int option1, int option2) {
        selected[0] = option1;
        selected[1] = option2;
        columns[0].setValue(option1);
        columns[1].setValue(option2);
    }

    public void show() {
        dialog.show();
    }

    private int value(int column) {
        return columns[column].getVisibility() == View.VISIBLE ? columns[column].getValue() : 0;
    }

    private void notifyChanged() {
        if (changeListener != null) {
            changeListener.onOptionsSelectChanged(value(0), value(1), value(2));
        }
    }
}
