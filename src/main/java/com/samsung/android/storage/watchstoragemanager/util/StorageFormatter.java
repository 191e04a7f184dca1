/*
 * Formats storage usage as used size over total size, where used is total minus available, each
 * half rendered by ByteFormatter.
 */
package com.samsung.android.storage.watchstoragemanager.util;

import android.content.Context;

import com.samsung.android.storage.watchstoragemanager.data.StorageSpaceInfo;

public class StorageFormatter {
    public static String formatUsageOf(Context context, StorageSpaceInfo info) {
        return formatUsage(context, info.getTotalCapacity(), info.getAvailableBytes());
    }

    public static String formatUsage(Context context, long totalCapacity, long availableCapacity) {
        // A 16 GiB total with 4 GiB available gives "12.00" and "16.00", each followed by the
        // gigabyte unit string; a null context leaves only " / ".
        return ByteFormatter.formatBytes(context, totalCapacity - availableCapacity) + " / " + ByteFormatter.formatBytes(context, totalCapacity);
    }
}
