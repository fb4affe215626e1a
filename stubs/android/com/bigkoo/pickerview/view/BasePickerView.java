/*
 * Each picker owns one Dialog, pinned to the bottom at full width on a white background, whose
 * content is contentContainer; show, dismiss and isShowing only forward to it. When WheelRow gets
 * a non-zero divider colour, it turns off the NumberPicker dividers on API 29 and later and draws
 * its own two lines, 48 dp apart, around the row's vertical centre.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry): the
 * bottom dialog both pickers show, built in code. Subclasses add their rows to contentContainer.
 */
public class BasePickerView {
    protected final Context context;
    protected final LinearLayout contentContainer;
    private final Dialog dialog;

    public BasePickerView(Context context) {
        this.context = context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentContainer);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** A wheel that scrolls only (no typing) and does not wrap around. */
    protected NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return wheel;
    }

    /** Shows the names at the values min..max. */
    protected static void setWheel(NumberPicker wheel, int min, int max, String[] names) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(names);
        wheel.setWrapSelectorWheel(false);
    }

    /** The row of wheels; a divider colour other than 0 draws the lines around the selection. */
    static class WheelRow extends LinearLayout {
        private final Paint paint = new Paint();
        private final boolean dividers;
        private final int dividerDistance;

        WheelRow(Context context, int dividerColor) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            dividers = dividerColor != 0;
            paint.setColor(dividerColor);
            paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    context.getResources().getDisplayMetrics()));
            dividerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                    context.getResources().getDisplayMetrics());
        }

        @Override
        public void addView(View child, int index, ViewGroup.LayoutParams params) {
            if (dividers && child instanceof NumberPicker && Build.VERSION.SDK_INT >= 29) {
                ((NumberPicker) child).setSelectionDividerHeight(0);
            }
            super.addView(child, index, params);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (dividers) {
                float top = (getHeight() - dividerDistance) / 2f;
                canvas.drawLine(0, top, getWidth(), top, paint);
                canvas.drawLine(0, top + dividerDistance, getWidth(), top + dividerDistance, paint);
            }
        }
    }
}
