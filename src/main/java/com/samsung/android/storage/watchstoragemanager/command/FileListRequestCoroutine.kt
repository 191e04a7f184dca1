package com.samsung.android.storage.watchstoragemanager.command

import com.samsung.android.storage.watchstoragemanager.data.FileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RequestFileListCommand.requestFileList(callingPid: Int) {

    // The query runs on the caller's dispatcher; only the reply below is switched to the main
    // thread.
    val filesWithThumbnail = FileRepository(context).getAllFilesWithThumbnail(callingPid)

    //Send result back to phone
    withContext(Dispatchers.Main) {
        sendResult(context = context,
                replyPid = callingPid,
                files = filesWithThumbnail)
    }

}
