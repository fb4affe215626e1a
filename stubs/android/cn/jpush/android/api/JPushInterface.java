package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush Android SDK (cn.jpush.android.api, not served by any registry): only
 * the members this app calls. There is no push service here: the alias is only kept, in the
 * shared preferences "jpush" (keys "alias" and "sequence"), and logged.
 */
public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
                .putString("alias", alias)
                .putInt("sequence", sequence)
                .apply();
        Log.i("JPushInterface", "alias " + alias + " kept (sequence " + sequence + "), no push service");
    }
}
