package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry).
 * Called with the chosen positions when the user confirms (options3 is always 0: at most two levels here).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
