/*
 * Extends FileListHandler with a suspending request that loads every file of the given type with
 * its thumbnail and passes the list to sendResultData on the main dispatcher.
 */
package com.samsung.android.storage.watchstoragemanager.command

import com.samsung.android.storage.watchstoragemanager.data.FileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FileListHandler.requestFileList(type: Int) {

    val context = FileListHandler.`access$getContext$p`(this)

    val filesWithThumbnail = FileRepository(context).getAllFilesWithThumbnail(type)

    //Send result back to phone
    withContext(Dispatchers.Main) {
        // The success flag is always true here.
        sendResultData(context, true, type, filesWithThumbnail)
    }

}
