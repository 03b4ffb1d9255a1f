/*
 * Replacement for AdUtils of com.wi.utils, the maker's helper library, which no registry serves.
 * Holds only the members this app calls: values kept in the app's default SharedPreferences, so
 * they last across starts. A key is the string of its resource id; an indexed key adds the index.
 */
package com.wi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdUtils {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static String indexedKey(Context context, int keyResId, int index) {
        return context.getString(keyResId) + index;
    }

    public static int getInt(Context context, int keyResId, int defaultValue) {
        return preferences(context).getInt(context.getString(keyResId), defaultValue);
    }

    public static void putInt(Context context, int keyResId, int value) {
        preferences(context).edit().putInt(context.getString(keyResId), value).apply();
    }

    public static boolean getBoolean(Context context, int keyResId, boolean defaultValue) {
        return preferences(context).getBoolean(context.getString(keyResId), defaultValue);
    }

    public static void putBoolean(Context context, int keyResId, boolean value) {
        preferences(context).edit().putBoolean(context.getString(keyResId), value).apply();
    }

    public static void putString(Context context, int keyResId, String value) {
        preferences(context).edit().putString(context.getString(keyResId), value).apply();
    }

    public static boolean getIndexedBoolean(Context context, int keyResId, boolean defaultValue, int index) {
        return preferences(context).getBoolean(indexedKey(context, keyResId, index), defaultValue);
    }

    public static void putIndexedBoolean(Context context, int keyResId, boolean value, int index) {
        preferences(context).edit().putBoolean(indexedKey(context, keyResId, index), value).apply();
    }
}
