/*
 * Stand-in for the maker's scaffold library com.mallocfun.scaffold (not served by any registry):
 * only the members this app calls.
 */
package com.mallocfun.scaffold.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's settings, in the SharedPreferences file "scaffold_prefs". Objects are kept
 * Java-serialized, in Base64.
 */
public class SPUtil {
    private static final String PREFS_NAME = "scaffold_prefs";

    private static SharedPreferences prefs() {
        return AppManager.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** @return the value, or null when there is none */
    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** @return the value, or 0 when there is none */
    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /** Keeps a Serializable object (or null). */
    public static void saveObject(String key, Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            throw new IllegalArgumentException("not serializable: " + key, e);
        }
        putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    /** @return the object saved under key, or null when there is none or it no longer reads */
    public static Object readObject(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
