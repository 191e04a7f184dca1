/*
 * Helpers shared by the result handlers. One sends a file-list result on to the watch; the other
 * fills in a default success flag before calling a handler's sendResultData.
 */
package com.samsung.android.storage.watchstoragemanager.command;

import android.content.Context;

import com.samsung.android.storage.watchstoragemanager.sender.WatchDataSender;

import e.r.c.k;

import java.util.List;

public final class CommandUtils {

    /**
     * The resultHandler argument is not used. A new WatchDataSender is built on each call, so no
     * sender state carries from one result to the next.
     */
    public static void sendResult(ResultHandler resultHandler, Context context, boolean isSuccess,
                                  int type, List fileList) {
        k.d(context, "context");
        k.d(fileList, "fileList");
        WatchDataSender watchDataSender = new WatchDataSender(context);
        watchDataSender.sendFileList(type, isSuccess, fileList);
    }

    // isSuccess defaults to true when its mask bit is set
    public static void sendResultData$default(ResultHandler resultHandler, Context context, boolean isSuccess,
                                              int type, List fileList, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendResultData");
        }
        // Any mask with bit 2 set forces true whatever was passed: mask 6 sends true, while mask 4
        // keeps the passed value.
        resultHandler.sendResultData(context, (mask & 2) != 0 ? true : isSuccess, type, fileList);
    }
}
