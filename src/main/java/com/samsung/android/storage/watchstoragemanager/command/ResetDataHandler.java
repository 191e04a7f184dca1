/*
 * Handles a reset-data command by passing the payload, a URI string, unchanged to a new
 * WatchDataSender's resetData; the text is not parsed or checked here. sendResultData forwards to
 * CommandUtils like the other handlers, but handleResetData never calls it.
 */
package com.samsung.android.storage.watchstoragemanager.command;

import android.content.Context;

import com.samsung.android.storage.watchstoragemanager.sender.WatchDataSender;

import e.r.c.k;

import java.util.List;

public final class ResetDataHandler implements ResultHandler {
    private final Context context;

    public ResetDataHandler(Context mContext) {
        k.d(mContext, "mContext");
        this.context = mContext;
    }

    public void handleResetData(String uriText) {
        k.d(uriText, "uriText");
        WatchDataSender watchDataSender = new WatchDataSender(context);
        String uri = uriText;
        watchDataSender.resetData(uri);
    }

    @Override
    public void sendResultData(Context context, boolean isSuccess, int type,
                               List fileList) {
        k.d(context, "context");
        k.d(fileList, "fileList");
        CommandUtils.sendResult(this, context, isSuccess, type, fileList);
    }
}
