/**
 * Stand-in for Android-PickerView's OnOptionsSelectChangeListener: called on every change of a
 * column while the picker is open.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
