package com.pgyersdk.crash;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Pgyer crash SDK (com.pgyersdk.crash, not served by any registry): only the
 * members this app calls. There is no report service here: the exception is logged.
 */
public class PgyCrashManager {

    public static void reportCaughtException(Context context, Exception exception) {
        Log.e("PgyCrashManager", "caught exception", exception);
    }
}
