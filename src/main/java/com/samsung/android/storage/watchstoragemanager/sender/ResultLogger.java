/*
 * Shared success listener for data-item puts that only writes a debug log line. No failure
 * listener is attached alongside it, so failures pass without a log.
 */
package com.samsung.android.storage.watchstoragemanager.sender;

import android.util.Log;

import com.google.android.gms.wearable.DataItem;

import com.google.android.gms.tasks.OnSuccessListener;

final class ResultLogger implements OnSuccessListener {
    public static final ResultLogger INSTANCE = new ResultLogger();

    public final void onSuccess(DataItem result) {
        Log.d("StorageInfoSender", "[WatchStorageManager] " + "send Result data - success");
    }

    @Override
    public void onSuccess(Object result) {
        this.onSuccess((DataItem) result);
    }
}
