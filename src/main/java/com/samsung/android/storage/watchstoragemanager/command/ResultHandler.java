/*
 * Common callback the handlers implement so that work they start can report a content type, a
 * success flag and a file list.
 */
package com.samsung.android.storage.watchstoragemanager.command;

import android.content.Context;

import java.util.List;

public interface ResultHandler {
    void sendResultData(Context context, boolean isSuccess, int type,
                        List fileList);
}
