/*
 * Watches the external MediaStore files URI, descendants included, and reports every change to a
 * single ContentChangeListener. Callers pair register with unregister. Change callbacks are
 * delivered through the Handler passed in, and the selfChange flag is ignored.
 */
package com.samsung.android.storage.watchstoragemanager.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import e.r.c.k;

import kotlin.jvm.internal.Reflection;

public final class MediaObserver extends ContentObserver {
    private static final String TAG = Reflection.getOrCreateKotlinClass(MediaObserver.class).getSimpleName();

    private final ContentResolver resolver;
    private final ContentChangeListener listener;

    /**
     * @param context the context from caller
     * @param listener listener for onContentChanged().
     */
    public MediaObserver(Context context, Handler handler, ContentChangeListener listener) {
        super(handler);
        k.d(context, "context");
        k.d(listener, "listener");

        ContentResolver contentResolver = context.getContentResolver();
        k.c(contentResolver, "context.contentResolver");
        this.resolver = contentResolver;
        this.listener = listener;
    }

    public final void register() {
        try {
            // A SecurityException is only logged, so the observer stays unregistered and the
            // caller is not told.
            resolver.registerContentObserver(MediaStore.Files.getContentUri("external"), true, this);
        } catch (SecurityException securityException) {
            Log.e(TAG, "start ] " + "exception : " + securityException.getMessage());
        }
    }

    public final void unregister() {
        resolver.unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        // Every change, whatever its URI, becomes one listener call with no details, so a burst of
        // media updates yields one call per change.
        listener.onContentChanged();
    }
}
