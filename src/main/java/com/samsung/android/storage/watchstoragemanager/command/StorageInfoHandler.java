/*
 * Answers a storage-info request synchronously by building one pipe-separated summary of device
 * storage and sending it toward the requesting node id. Capacity and free space come from
 * StorageSpaceInfo. The per-type content sizes and the installed apps size come from
 * FileRepository.
 */
package com.samsung.android.storage.watchstoragemanager.command;

import android.content.Context;

import com.samsung.android.storage.watchstoragemanager.data.FileRepository;
import com.samsung.android.storage.watchstoragemanager.data.StorageSpaceInfo;
import com.samsung.android.storage.watchstoragemanager.sender.WatchDataSender;

import e.r.c.k;

import java.util.List;

public final class StorageInfoHandler implements ResultHandler {
    private final Context context;

    public StorageInfoHandler(Context mContext) {
        k.d(mContext, "mContext");
        this.context = mContext;
    }

    public void handleStorageInfo(String sourceId) {
        k.d(sourceId, "sourceId");
        WatchDataSender watchDataSender = new WatchDataSender(context);
        String storageInfo = buildStorageInfo();
        watchDataSender.requestStorageInfo(sourceId, storageInfo);
    }

    private final String buildStorageInfo() {
        StorageSpaceInfo storageSpaceInfo = new StorageSpaceInfo();
        FileRepository fileRepository = new FileRepository(context);

        // The field order is total capacity, available bytes, content size for type 1, content
        // size for type 2, then installed apps size. For example: "34359738368|1000|20|30|40".
        return "" + storageSpaceInfo.getTotalCapacity()
                + "|" + storageSpaceInfo.getAvailableBytes()
                + "|" + fileRepository.getContentsSize(1)
                + "|" + fileRepository.getContentsSize(2)
                + "|" + fileRepository.getInstalledAppsSize();
    }

    @Override
    public void sendResultData(Context context, boolean isSuccess, int type,
                               List fileList) {
        k.d(context, "context");
        k.d(fileList, "fileList");
        CommandUtils.sendResult(this, context, isSuccess, type, fileList);
    }
}
