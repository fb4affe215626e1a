/*
 * The constructor lays out a cancel and confirm bar above a WheelRow with no dividers, and the
 * second wheel stays hidden until setPicker gets a second-level list. Turning the first wheel
 * refills the second from options2Items at the new position, or with one blank row when that
 * position has no list. Unless restoreItem is set, the refilled wheel keeps its old value, clamped
 * to the new size. Both wheels report through selectChanged, and with no second level the confirm
 * button passes 0 for option 2.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry): one
 * wheel, or two linked wheels where the second shows the list for the first's position. The items'
 * toString() is shown. 确定 calls OnOptionsSelectListener and dismisses; 取消 dismisses.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final boolean restoreItem;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<List<T>> options2Items;

    /** Built by OptionsPickerBuilder. restoreItem: the second wheel goes back to 0 when the first turns. */
    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener,
                             OnOptionsSelectChangeListener changeListener, boolean restoreItem) {
        super(context);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.restoreItem = restoreItem;

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton("取消");
        TextView confirm = barButton("确定");
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        contentContainer.addView(bar);

        LinearLayout row = new WheelRow(context, 0);
        wheel1 = newWheel();
        wheel2 = newWheel();
        row.addView(wheel1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(wheel2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheel2.setVisibility(View.GONE);
        contentContainer.addView(row);

        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (options2Items != null) {
                    setItems(wheel2, level2(newVal), restoreItem ? 0 : wheel2.getValue());
                }
                selectChanged();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectChanged();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onOptionsSelect(wheel1.getValue(), option2(), 0, v);
                dismiss();
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        setItems(wheel1, options1Items, 0);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        if (options2Items != null) {
            setItems(wheel2, level2(0), 0);
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        wheel1.setValue(option1);
        if (options2Items != null) {
            setItems(wheel2, level2(wheel1.getValue()), option2);
        }
    }

    private List<T> level2(int option1) {
        return option1 < options2Items.size() ? options2Items.get(option1) : Collections.<T>emptyList();
    }

    private int option2() {
        return options2Items == null ? 0 : wheel2.getValue();
    }

    private void selectChanged() {
        if (changeListener != null) {
            changeListener.onOptionsSelectChanged(wheel1.getValue(), option2(), 0);
        }
    }

    /** An empty list shows one blank row at position 0. */
    private static void setItems(NumberPicker wheel, List<?> items, int value) {
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        setWheel(wheel, 0, names.length - 1, names);
        wheel.setValue(Math.min(value, names.length - 1));
    }

    private TextView barButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        return button;
    }
}
