/*
 * Routes a command string, received with a source id and a payload, to the handler that serves it.
 * A fresh handler is built with the stored context for each call. Commands not in the switch fall
 * through and do nothing. Only the storage-info command uses the source id; the others use only
 * the data.
 */
package com.samsung.android.storage.watchstoragemanager.command;

import android.content.Context;

import e.r.c.k;

public final class CommandDispatcher {
    private final Context context;

    public CommandDispatcher(Context mContext) {
        k.d(mContext, "mContext");
        this.context = mContext;
    }

    public final void dispatch(String sourceId, String command, String data) {
        k.d(sourceId, "sourceId");
        k.d(command, "command");
        k.d(data, "data");
        switch (command) {
            case "/requestStorageInfo":
                new StorageInfoHandler(this.context).handleStorageInfo(sourceId);
                break;
            case "/requestStorageRemoveFiles":
                new RemoveFilesHandler(this.context).handleRemoveFiles(data);
                break;
            case "/requestStorageFileList":
                new FileListHandler(this.context).handleFileList(data);
                break;
            case "/resetData":
                new ResetDataHandler(this.context).handleResetData(data);
                break;
        }
    }
}
