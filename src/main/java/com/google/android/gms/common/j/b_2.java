package com.google.android.gms.common.j;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

/**
 * Process-wide holder of one shared a instance.
 */
public class b_2 {
    private static b_2 b = new b_2();
    private a a = null;

    @RecentlyNonNull
    public static a a(@RecentlyNonNull Context context) {
        return b.b(context);
    }

    /**
     * Synchronized so concurrent first calls create one instance; the first caller's context wins.
     */
    private final synchronized a b(Context context) {
        if (a == null) {
            // Prefers the application context so the cached instance does not keep an activity
            // alive.
            Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            a = new a(applicationContext);
        }
        return a;
    }
}
