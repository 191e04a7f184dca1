/*
 * Stream mapping function that turns each FileData into the DataMap built by
 * WatchDataSender.createFileInfoData, reached through the owner's static accessor.
 * buildFileInfoList applies it to every item in a file list.
 */
package com.samsung.android.storage.watchstoragemanager.sender;

import com.google.android.gms.wearable.DataMap;
import com.samsung.android.storage.watchstoragemanager.data.FileData;

import e.r.c.k;

import java.util.function.Function;

final class FileDataMapper implements Function {
    final WatchDataSender owner;

    FileDataMapper(WatchDataSender watchDataSender) {
        this.owner = watchDataSender;
    }

    public final DataMap toFileInfoData(FileData fileData) {
        WatchDataSender sender = owner;
        k.c(fileData, "it");
        return WatchDataSender.access$createFileInfoData(sender, fileData);
    }

    @Override
    public Object apply(Object value) {
        return this.toFileInfoData((FileData) value);
    }
}
