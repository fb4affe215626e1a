package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry).
 * Called by TimePickerView.returnData() with the date on the wheels (v is null).
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
