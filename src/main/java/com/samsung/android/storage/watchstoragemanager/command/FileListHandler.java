/*
 * Handles a file-list request. The payload is parsed as an integer content type, and a coroutine
 * on the IO dispatcher asks FileListRequestCoroutineKt to gather that list. This handler is passed
 * along so the result comes back through sendResultData, which forwards it to the watch via
 * CommandUtils.
 */
package com.samsung.android.storage.watchstoragemanager.command;

import android.content.Context;

import e.r.c.k;

import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class FileListHandler implements ResultHandler {
    private final Context context;

    public FileListHandler(Context mContext) {
        k.d(mContext, "mContext");
        this.context = mContext;
    }

    public static final Context access$getContext$p(FileListHandler handler) {
        return handler.context;
    }

    public void handleFileList(String type) {
        k.d(type, "type");
        // A non-numeric or empty payload throws NumberFormatException here, before any coroutine
        // starts.
        int fileType = Integer.parseInt(type);
        launchFileList(fileType);
    }

    private final void launchFileList(int type) {
        // The job runs in GlobalScope, so it is not tied to this handler's lifetime, and
        // handleFileList returns at once.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> FileListRequestCoroutineKt.requestFileList(this, type, continuation));
    }

    @Override
    public void sendResultData(Context context, boolean isSuccess, int type,
                               List fileList) {
        k.d(context, "context");
        k.d(fileList, "fileList");
        CommandUtils.sendResult(this, context, isSuccess, type, fileList);
    }
}
