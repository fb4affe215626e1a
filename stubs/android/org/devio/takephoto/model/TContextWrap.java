package org.devio.takephoto.model;

import android.app.Activity;

/**
 * Stand-in for TakePhoto 4.1.x (org.devio.takephoto, not served by any registry): the activity
 * that asks for the permissions.
 */
public class TContextWrap {
    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
