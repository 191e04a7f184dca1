/*
 * Loads album art and image thumbnails as bitmaps. Each load is handed to a dedicated loader under
 * withTimeoutOrNull, so a slow load gives null rather than waiting on. Both methods take a
 * Continuation and return, by the Kotlin suspend convention, the bitmap, null, or a suspension
 * marker.
 */
package com.samsung.android.storage.watchstoragemanager.data;

import android.content.Context;
import android.graphics.Bitmap;

import e.r.c.k;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.TimeoutKt;

public final class WatchDataSource {

    static final String TAG = Reflection.getOrCreateKotlinClass(WatchDataSource.class).getSimpleName();

    final Context context;

    public WatchDataSource(Context context) {
        k.d(context, "context");
        this.context = context;
    }

    /**
     * These static accessors let the loader classes read the context and the tag.
     */
    public static final Context access$getContext$p(WatchDataSource source) {
        return source.context;
    }

    public static final String access$getTAG$cp() {
        return TAG;
    }

    /**
     * Both loads give up after 1000 ms and differ only in loader: album art takes a boxed id that
     * may be null, thumbnails a primitive id.
     */
    public final Object loadAlbumArt(Long albumId, Continuation<? super Bitmap> completion) {
        return TimeoutKt.withTimeoutOrNull(1000L, (scope, continuation) -> new AudioAlbumArtLoader(this, albumId).load(continuation), completion);
    }

    public final Object loadImageThumbnail(long imageId, Continuation<? super Bitmap> completion) {
        return TimeoutKt.withTimeoutOrNull(1000L, (scope, continuation) -> new ImageThumbnailLoader(this, imageId).load(continuation), completion);
    }
}
