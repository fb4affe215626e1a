package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry).
 * Receives the view inflated from the layout given to TimePickerBuilder.setLayoutRes.
 */
public interface CustomListener {
    void customLayout(View v);
}
