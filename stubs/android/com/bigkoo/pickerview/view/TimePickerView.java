/*
 * Builds its wheels from the platform NumberPicker instead of the library's own wheel view. Each
 * wheel change re-reads every wheel into one Calendar and clamps it to the range. It then resets
 * each wheel's bounds and value, so the day wheel follows the length of the chosen month.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry): the
 * layout given to setLayoutRes (the app's own bar with its buttons) on top, handed to
 * CustomListener.customLayout, and below it one wheel per field chosen with setType (year, month,
 * day, hour, minute, second). The date stays within the range; fields without a wheel keep their
 * value from setDate. returnData() calls OnTimeSelectListener; the caller dismisses.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;
    private final boolean centerLabel;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    /**
     * Built by TimePickerBuilder. date, startDate, endDate and customListener may be null,
     * layoutRes 0; centerLabel shows each unit once beside its wheel instead of on every row.
     */
    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date,
                          Calendar startDate, Calendar endDate, int layoutRes,
                          CustomListener customListener, boolean[] type, boolean centerLabel,
                          int dividerColor) {
        super(context);
        this.listener = listener;
        this.date = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        this.startDate = startDate;
        this.endDate = endDate;
        this.centerLabel = centerLabel;

        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }

        LinearLayout row = new WheelRow(context, dividerColor);
        NumberPicker.OnValueChangeListener changed = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
            }
        };
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) {
                continue;
            }
            wheels[i] = newWheel();
            wheels[i].setOnValueChangedListener(changed);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (centerLabel) {
                TextView label = new TextView(context);
                label.setText(LABELS[i]);
                row.addView(label);
            }
        }
        contentContainer.addView(row);
        clampAndShow();
    }

    public void returnData() {
        // Hands over the Calendar's time with its milliseconds and throws when the listener is
        // null. The library parses the wheels' text, giving whole seconds, and skips the call when
        // no listener is set.
        listener.onTimeSelect(date.getTime(), null);
    }

    private void readWheels() {
        int day = wheels[2] != null ? wheels[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        if (wheels[0] != null) {
            date.set(Calendar.YEAR, wheels[0].getValue());
        }
        if (wheels[1] != null) {
            date.set(Calendar.MONTH, wheels[1].getValue() - 1);
        }
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                date.set(FIELDS[i], wheels[i].getValue());
            }
        }
        clampAndShow();
    }

    private void clampAndShow() {
        if (startDate != null && date.before(startDate)) {
            date.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && date.after(endDate)) {
            date.setTimeInMillis(endDate.getTimeInMillis());
        }
        int[] min = {startDate != null ? startDate.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {endDate != null ? endDate.get(Calendar.YEAR) : 2100, 12,
                date.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] == null) {
                continue;
            }
            String[] names = new String[max[i] - min[i] + 1];
            for (int k = 0; k < names.length; k++) {
                names[k] = (min[i] + k) + (centerLabel ? "" : LABELS[i]);
            }
            setWheel(wheels[i], min[i], max[i], names);
            wheels[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }
}
