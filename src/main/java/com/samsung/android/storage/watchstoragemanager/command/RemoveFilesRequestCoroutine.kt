/*
 * Extends RemoveFilesHandler with a suspending request that deletes the given files and then
 * reloads the files of the given type.
 */
package com.samsung.android.storage.watchstoragemanager.command

import com.samsung.android.storage.watchstoragemanager.data.FileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RemoveFilesHandler.requestRemoveFiles(files: List<*>, type: Int) {

    val context = RemoveFilesHandler.`access$getContext$p`(this)
    val fileRepository = FileRepository(context)

    val result = fileRepository.deleteFiles(files)

    // The list is read after the delete, so the reply shows what remains, along with the delete
    // result.
    val filesWithThumbnail = fileRepository.getAllFilesWithThumbnail(type)

    //Send result back to phone
    withContext(Dispatchers.Main) {
        sendResultData(context, result, type, filesWithThumbnail)
    }

}
