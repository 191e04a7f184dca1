package com.samsung.android.storage.watchstoragemanager.sender;

import android.util.Log;

import com.google.android.gms.wearable.j;

import d.a.a.a.e.e_2;

/**
 * Stateless shared instance; it logs success only and ignores the result's contents.
 */
final class ResultLogger implements e_2 {
    public static final ResultLogger INSTANCE = new ResultLogger();

    public final void onSuccess(j result) {
        Log.d("StorageInfoSender", "[WatchStorageManager] " + "send Result data - success");
    }

    @Override
    public void c(Object result) {
        this.onSuccess((j) result);
    }
}
