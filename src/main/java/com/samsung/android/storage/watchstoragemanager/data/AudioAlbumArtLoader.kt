/*
 * Turns an optional album id into a decoded bitmap. It builds the album-art content uri, opens it
 * read-only through the WatchDataSource's context and decodes straight from the returned file
 * descriptor. Each call to load opens and closes its own descriptor.
 */
package com.samsung.android.storage.watchstoragemanager.data

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import com.samsung.android.storage.watchstoragemanager.media.AlbumArt

import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Loads album art for one audio album as a bitmap, or null when there is no album id or the art
 * cannot be read.
 */
class AudioAlbumArtLoader(
        private val manager: WatchDataSource,
        private val albumId: Long?
) {
    suspend fun load(): Bitmap? {
        // The block resumes before it returns, so the decode runs on the caller's thread rather
        // than being handed off.
        return suspendCoroutine { continuation ->
            val bitmap = if (albumId != null) {
                // Album art is addressed by appending the album id to the album-art base uri.
                val uri = ContentUris.withAppendedId(AlbumArt.albumArtUri, albumId)
                try {
                    val fd = manager.context.contentResolver.openFileDescriptor(uri, "r")
                    // use closes the descriptor once decoding ends, even when decoding throws, so
                    // no handle on the art file stays open after load returns.
                    fd!!.use { BitmapFactory.decodeFileDescriptor(it.fileDescriptor, null, null) }
                } catch (e: IOException) {
                    // A read failure is only logged and becomes null, the same result as a missing
                    // album id.
                    Log.e(WatchDataSource.TAG, "getAudioAlbumArt ] exception: $e")
                    null
                }
            } else {
                null
            }
            continuation.resume(bitmap)
        }
    }
}
