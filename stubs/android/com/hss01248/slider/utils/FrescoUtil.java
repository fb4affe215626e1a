package com.hss01248.slider.utils;

import android.content.Context;

/**
 * Stand-in for the hss01248 slider (com.hss01248.slider, not served by any registry): only the
 * members this app calls. The slides here load their images through Glide, which needs no
 * set-up, so there is nothing to initialise and init may be called any number of times.
 */
public class FrescoUtil {

    public static void init(Context context, int arg1, int arg2, String arg3, String arg4, String arg5,
                            boolean arg6) {
    }
}
