/*
 * Immutable record of one media file; toString joins id, name, size and modified time with '|' and
 * leaves out the thumbnail.
 */
package com.samsung.android.storage.watchstoragemanager.data

import android.graphics.Bitmap

import androidx.annotation.Keep

@Keep
data class FileData(
    val fileId: Long,
    val displayName: String,
    val size: Long,
    val date_modified: Long,
    val thumbnailBitmap: Bitmap? = null
) {
    override fun toString(): String {
        return "$fileId|$displayName|$size|$date_modified"
    }
}
