/*
 * Stand-in for the maker's scaffold library com.mallocfun.scaffold (not served by any registry):
 * only the members this app calls.
 */
package com.mallocfun.scaffold.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Short messages to the user (a Toast), callable from any thread.
 */
public class HUDUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppManager.getApp(), message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> show(message));
        }
    }

    public static void show(@StringRes int resId) {
        show(AppManager.getApp().getString(resId));
    }

    public static void showErrorMessage(String message) {
        show(message);
    }

    public static void showSuccessMessage(String message) {
        show(message);
    }
}
