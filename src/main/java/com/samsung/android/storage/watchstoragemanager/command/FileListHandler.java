package com.samsung.android.storage.watchstoragemanager.command;

import android.content.Context;

import e.r.c.k;

import java.util.List;

import kotlinx.coroutines.m1;
import kotlinx.coroutines.x0;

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
        // Non-integer text throws NumberFormatException before anything is launched.
        int fileType = Integer.parseInt(type);
        launchFileList(fileType);
    }

    /**
     * Returns without waiting; the list is built and sent from FileListRequestCoroutine.
     */
    private final void launchFileList(int type) {
        kotlinx.coroutines.g.b(m1.f, x0.b(), null, new FileListRequestCoroutine(this, type, null), 2, null);
    }

    @Override
    public void sendResultData(Context context, boolean isSuccess, int type,
                               List fileList) {
        k.d(context, "context");
        k.d(fileList, "fileList");
        CommandUtils.sendResult(this, context, isSuccess, type, fileList);
    }
}
