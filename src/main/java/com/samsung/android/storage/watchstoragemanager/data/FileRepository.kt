/*
 * Reads and deletes media-store content, and adds up the storage used by installed apps, all
 * through the Context given to the constructor. Media methods use the image collection when type
 * is 1 and the audio collection for any other value. deleteFiles sends deletions by id in chunked
 * batches. getAllFilesWithThumbnail turns each cursor row into a FileData with a loaded bitmap.
 * getContentsSize asks the provider for a summed size, and getInstalledAppsSize adds per-UID stats
 * from StorageStatsManager. getContentsSize and getInstalledAppsSize throw on a null context,
 * while deleteFiles catches that inside its try and returns false.
 */
package com.samsung.android.storage.watchstoragemanager.data

import android.annotation.SuppressLint
import android.app.usage.StorageStatsManager
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log

import java.io.IOException
import java.util.ArrayList
import java.util.Collections

/**
 * Largest number of ids put into one IN (...) selection and one applyBatch call in deleteFiles.
 */
const val DELETE_CHUNK = 300

class FileRepository(private val context: Context?) {
    companion object {
        private val TAG = FileRepository::class.simpleName
    }

    /**
     * Bytes for one UID, computed as appBytes plus dataBytes from queryStatsForUid. Any of the
     * four caught exceptions is logged and yields 0, so one failing app does not stop the running
     * total in getInstalledAppsSize.
     */
    private fun getPackageSizeInfo(storageStatsManager: StorageStatsManager, applicationInfo: ApplicationInfo): Long {
        var packageSize: Long = 0
        try {
            val storageStats = storageStatsManager.queryStatsForUid(applicationInfo.storageUuid, applicationInfo.uid)
            packageSize = (storageStats.appBytes + storageStats.dataBytes)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "getPackageSizeInfo error ] : $e")
        } catch (e: IOException) {
            Log.e(TAG, "getPackageSizeInfo error ] : $e")
        } catch (e: SecurityException) {
            Log.e(TAG, "getPackageSizeInfo error ] : $e")
        } catch (e: NullPointerException) {
            Log.e(TAG, "getPackageSizeInfo error ] : $e")
        }

        return packageSize
    }


    /**
     * Deletes Files-collection rows whose _ID is in idList, one applyBatch per chunk of
     * DELETE_CHUNK ids. It returns false if any chunk throws or returns an empty result array.
     * Later chunks still run, so rows deleted by earlier chunks stay deleted. Ids are joined
     * through their string form, so the list must hold numeric ids.
     */
    fun deleteFiles(idList: List<*>): Boolean {
        val ops = ArrayList<ContentProviderOperation>()

        val collection = MediaStore.Files.getContentUri("external")
        val uri = collection.buildUpon().build()

        var result = true

        val listSize = idList.size
        // Ceiling division: 650 ids give 650/300 = 2 with remainder 50, so 3 loops. 600 ids give
        // exactly 2 loops, and an empty list gives 0 loops and returns true.
        val numOfLoops = if (listSize % DELETE_CHUNK == 0) listSize / DELETE_CHUNK else listSize / DELETE_CHUNK + 1

        for (i in 0 until numOfLoops) {
            val start = i * DELETE_CHUNK
            val end = (i + 1) * DELETE_CHUNK
            // coerceAtMost caps the last slice at listSize, so with 650 ids the third loop uses
            // subList(600, 650).
            val selection = MediaStore.Files.FileColumns._ID + " IN (" + TextUtils.join(",", idList.subList(start, end.coerceAtMost(listSize))) + ")"
            Log.d(TAG, "deleteFiles() ] selection : $selection")

            val op = ContentProviderOperation.newDelete(uri)
            op.withSelection(selection, null)
            ops.add(op.build())

            try {
                val uriAuthority = uri.authority
                val res = if (uriAuthority != null) {
                    context!!.contentResolver.applyBatch(uriAuthority, ops)
                } else {
                    null
                }
                val delCount = (res ?: (null as Any?)) as Array<ContentProviderResult>

                if (delCount.isEmpty()) {
                    Log.e(TAG, "deleteFiles() ] result is empty. Fail to delete.")
                    result = false
                }
            } catch (e: java.lang.Exception) {
                Log.e(TAG, "deleteFiles() ] exception - ${e.message}")
                result = false
            } finally {
                // Clearing ops in finally keeps each batch to the current chunk even after a
                // failure, so no earlier operation is sent again.
                ops.clear()
            }
        }

        return result
    }

    /**
     * Lists every row of the image collection (type 1) or audio collection as FileData. Each
     * bitmap comes from WatchDataSource, looked up by row id for images and by ALBUM_ID for audio.
     * Returns an empty list when context is null or the query gives no cursor.
     */
    suspend fun getAllFilesWithThumbnail(type: Int): List<FileData> {
        if (context == null) {
            return Collections.emptyList()
        }

        val collection: Uri
        val projection: Array<String>
        val prefix: String

        if (type == 1) {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED
            )
            prefix = "image"
        } else {
            collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            projection = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.ALBUM_ID
            )
            prefix = "audio"
        }

        Log.d(TAG, "getAllFilesWithThumbnail ] type : $prefix")
        val dataList = mutableListOf<FileData>()

        context.contentResolver.query(collection, projection, null, null, null)?.use { cursor ->
            val manager = WatchDataSource(context)

            // The Audio column constants resolve to the same MediaColumns names that the image
            // projection uses, so these indices work for both types. albumColumn is read only on
            // the audio branch.
            val idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID)
            val displayNameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)
            val sizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)
            val dateColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED)
            val albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)

                val bmp: Bitmap? = if (type == 1) {
                    manager.loadImageThumbnail(id)
                } else {
                    val albumId = cursor.getLong(albumColumn)
                    manager.loadAlbumArt(albumId)
                }

                val displayName: String = cursor.getString(displayNameColumn)
                val size = cursor.getLong(sizeColumn)
                val dateModified = cursor.getLong(dateColumn)

                dataList.add(FileData(id, displayName, size, dateModified, bmp))
            }

            if (!cursor.isClosed) {
                cursor.close()
            }
        }

        return dataList
    }


    /**
     * Total bytes of the image collection (type 1) or audio collection. The provider computes it
     * through the aggregate sum(_size) projection, so only column 0 of the first row is read.
     * Returns 0 when there is no cursor or no first row.
     */
    fun getContentsSize( type: Int): Long {
        val prefix = if (type == 1) {
            "image"
        } else {
            "audio"
        }
        Log.d(TAG, "getContentsSize ] type : $prefix")

        var size: Long = 0
        val projection = arrayOf("sum(_size)")

        val collection = if (type == 1) {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }

        val query = context!!.contentResolver.query(collection, projection, null, null, null)

        if (query != null && query.moveToFirst()) {
            size = query.getLong(0)
        } else {
            Log.d(TAG, "getContentsSize ] no contents")
        }

        // Close the cursor when the query was successful
        if (query != null && !query.isClosed) {
            query.close()
        }

        return size
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun getInstalledAppsSize(): Long {
        val packageManager = context!!.packageManager

        // These flags also include packages whose data was kept after uninstall and disabled
        // components, so their storage is counted too.
        val packages = packageManager.getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES or PackageManager.MATCH_DISABLED_COMPONENTS)
        Log.d(TAG, "getInstalledAppsSize ] app count : ${packages.size}")

        var totalSize: Long = 0

        // The !! throws when the service is unavailable instead of returning a size.
        val storageStatsManager = context.getSystemService(StorageStatsManager::class.java)!!

        // Packages that share a UID report the same UID-wide stats, so checkList lets each UID add
        // to the total only once. For example, two packages with uid 1000 add that UID's bytes a
        // single time.
        val checkList = mutableListOf<Int>()

        for (applicationInfo in packages) {
            if (!checkList.contains(applicationInfo.uid)) {
                totalSize += getPackageSizeInfo(storageStatsManager, applicationInfo)
                checkList.add(applicationInfo.uid)
            }
        }

        return totalSize

    }

}
