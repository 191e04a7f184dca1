/*
 * Checks, requests and hands off read access to external storage. getStoragePermissionState
 * reduces the runtime check to three states. State 2 means the permission is missing and neither
 * isSkipRationale nor the system's rationale flag is set. Callers can then ask again through
 * requestPermission, or open another screen for this app's package through startPackageAction.
 */
package com.samsung.android.storage.watchstoragemanager.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class StoragePermissions {
    private static final String TAG = Reflection.getOrCreateKotlinClass(StoragePermissions.class).getSimpleName();

    private StoragePermissions() {
    }

    public static final void requestPermission(Activity activity) {
        String tag = TAG;
        Log.d(tag, "requestPermission ]");
        // checkNotNull throws on a null activity before any request is made.
        Intrinsics.checkNotNull(activity);
        // Request code 0 is what the activity's permission-result callback receives.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 0);
    }

    // Returns 0 when granted, 2 when denied and no rationale may be shown, 1 otherwise.
    public static final int getStoragePermissionState(Activity activity, boolean isSkipRationale) {
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        Intrinsics.checkNotNull(activity);
        int state = ContextCompat.checkSelfPermission(activity, permission);
        if (state != PackageManager.PERMISSION_GRANTED) {
            boolean isAlwaysDenied = true;
            // When isSkipRationale is true, a missing permission always yields state 1, whatever
            // the rationale flag says.
            if (isSkipRationale || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                isAlwaysDenied = false;
            }
            String tag = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("isStoragePermissionValid ] isAlwaysDenied : ");
            sb.append(isAlwaysDenied);
            Log.d(tag, sb.toString());
            state = isAlwaysDenied ? 2 : 1;
        }
        return state;
    }

    public static final void startPackageAction(Activity activity, String action) {
        try {
            Intent intent = new Intent(action);
            // The settings screen starts in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            StringBuilder sb = new StringBuilder("package:");
            sb.append(activity.getPackageName());
            // The data Uri is "package:" plus this app's package name, so the launched screen
            // refers to this app.
            intent.setData(Uri.parse(sb.toString()));
            // The activity is finished before the launch, so it closes even when no activity
            // handles the action and the exception is only logged.
            activity.finish();
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "ActivityNotFoundException:" + e);
        }
    }
}
