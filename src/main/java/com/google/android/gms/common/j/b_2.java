/*
 * Hands out one shared a wrapper per process. The first call to a creates it from the application
 * context, or from the given context when that is null. Later calls return the same object
 * whatever context they pass.
 */
package com.google.android.gms.common.j;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

public class b_2 {
    private static b_2 instance = new b_2();
    private a wrapper = null;

    @RecentlyNonNull
    public static a a(@RecentlyNonNull Context context) {
        return instance.getWrapper(context);
    }

    /**
     * synchronized so that two concurrent first calls cannot create two wrappers.
     */
    private final synchronized a getWrapper(Context context) {
        if (wrapper == null) {
            Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            wrapper = new a(applicationContext);
        }
        return wrapper;
    }
}
