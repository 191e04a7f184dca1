/*
 * Reports storage figures for the data partition using StatFs and File. Available bytes come
 * straight from StatFs on the data directory. Total capacity adds the system root partition's size
 * to the data size and rounds the sum up to whole gigabytes.
 */
package com.samsung.android.storage.watchstoragemanager.data;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import e.r.c.k;

import kotlin.jvm.internal.Reflection;

import java.io.File;

public final class StorageSpaceInfo {
    private static final String TAG = Reflection.getOrCreateKotlinClass(StorageSpaceInfo.class).getSimpleName();

    // rounds data plus system size up to the next power-of-two number of gigabytes, at least 4
    private final long roundCapacity(long totalCapacity) {
        StatFs statFs = createStatFs(getRootPath());
        k.b(statFs);
        long calculatedTotalCapacity = totalCapacity + statFs.getTotalBytes();
        int exponent = 2;
        while (true) {
            long multiplier;
            if (exponent < 63) multiplier = 1L << exponent;
            else {
                double result = Math.pow(2.0, (double) exponent);
                multiplier = (long) result;
            }
            long gb = multiplier * 1024 * 1024 * 1024;
            // For example, 27 GB of data plus 3 GB of system makes 30 GB. That exceeds 4, 8 and 16
            // GB, so the loop returns 32 GB expressed in bytes.
            if (calculatedTotalCapacity <= gb) {
                return gb;
            }
            exponent++;
        }
    }

    private final String getDataPath() {
        File dataDirectory = Environment.getDataDirectory();
        k.c(dataDirectory, "Environment.getDataDirectory()");
        String dataDirectoryPath = dataDirectory.getPath();
        k.c(dataDirectoryPath, "Environment.getDataDirectory().path");
        return dataDirectoryPath;
    }

    private final String getRootPath() {
        File rootDirectory = Environment.getRootDirectory();
        k.c(rootDirectory, "Environment.getRootDirectory()");
        String rootDirectoryPath = rootDirectory.getPath();
        k.c(rootDirectoryPath, "Environment.getRootDirectory().path");
        return rootDirectoryPath;
    }

    /**
     * Returns null instead of throwing when StatFs cannot be built for the path, after logging the
     * error message and the path.
     */
    private final StatFs createStatFs(String path) {
        StatFs statFs = null;
        try {
            statFs = new StatFs(path);
        } catch (Exception e) {
            String errorMsg;
            errorMsg = e.getMessage();
            Log.e(TAG, "errorMsg : " + errorMsg + " / path " + path);
        }
        return statFs;
    }

    public final long getAvailableBytes() {
        // Counts only the bytes available to apps on the data partition, as
        // StatFs.getAvailableBytes reports them.
        StatFs statFs = createStatFs(getDataPath());
        k.b(statFs);
        long statFsAvailableBytes = statFs.getAvailableBytes();
        return statFsAvailableBytes;
    }

    public final long getTotalCapacity() {
        // File.getTotalSpace yields 0 when the size cannot be read. In that case 0 is returned
        // without rounding.
        long dataPathTotalBytes = new File(getDataPath()).getTotalSpace();
        if (dataPathTotalBytes > 0) {
            dataPathTotalBytes = roundCapacity(dataPathTotalBytes);
        }
        return dataPathTotalBytes;
    }
}
