/*
 * Asks the platform content resolver for a thumbnail of one MediaStore image and hands it back
 * through a suspending load. The image is addressed by appending its id to the external images
 * uri.
 */
package com.samsung.android.storage.watchstoragemanager.data

import android.content.ContentUris
import android.graphics.Bitmap
import android.provider.MediaStore
import android.util.Log
import android.util.Size

import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Loads a small thumbnail for one image by its MediaStore id, or null if loading fails.
 */
class ImageThumbnailLoader(
        private val manager: WatchDataSource,
        private val imageId: Long
) {
    suspend fun load(): Bitmap? {
        // Resumes inside the block, so the thumbnail is loaded on the calling thread.
        return suspendCoroutine { continuation ->
            val dimension = 96
            // 96x96 is the requested thumbnail size.
            val size = Size(dimension, dimension)
            val imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId)
            var bitmap: Bitmap? = null

            try {
                // An IOException is logged and leaves bitmap null, so the caller gets null instead
                // of an exception; other exceptions are not caught here.
                bitmap = manager.context.contentResolver.loadThumbnail(imageUri, size, null)
            } catch (e: IOException) {
                Log.e(WatchDataSource.TAG, "getImageThumbnail ] exception: $e")
            }

            continuation.resume(bitmap)
        }
    }
}
