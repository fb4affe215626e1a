package com.bigkoo.pickerview.listener;

/**
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry).
 * Called on every wheel change while the picker is shown.
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
