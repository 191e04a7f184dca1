/*
 * Reads and writes one boolean under a single key in the app's default shared preferences; until a
 * value is written, isFirstEntry returns true.
 */
package com.samsung.android.storage.watchstoragemanager.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public final class FirstEntryPrefs {
    public static final boolean isFirstEntry(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_first_entry", true);
    }

    public static final void setFirstEntry(Context context, boolean value) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean("is_first_entry", value);
        // apply writes to disk asynchronously, but a later read through the same preferences
        // already sees the new value.
        edit.apply();
    }
}
