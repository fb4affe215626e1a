package com.bigkoo.svprogresshud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for SVProgressHUD (com.bigkoo.svprogresshud, not served by any registry): only the
 * members this app calls. The status shows as a toast, which stays above the app's dialogs, and
 * goes by itself after about 2 s. Call it on the main thread.
 */
public class SVProgressHUD {

    private final Context mContext;

    public SVProgressHUD(Context context) {
        mContext = context;
    }

    /** An error icon over the status text, in a dark box in the middle of the screen. */
    public void showErrorWithStatus(String string) {
        float density = mContext.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        TextView view = new TextView(mContext);
        view.setBackground(background);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.ic_delete, 0, 0);
        view.setCompoundDrawablePadding(padding / 2);
        view.setText(string);
        Toast toast = new Toast(mContext);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
