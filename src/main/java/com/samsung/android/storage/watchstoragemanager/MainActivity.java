/*
 * Entry activity that gates all work on storage permission, then acts on the launch intent's
 * action. onCreate gets a permission state from StoragePermissions and clears the first-entry
 * flag. It then handles the intent at once, opens the app's settings page or requests the
 * permission. onRequestPermissionsResult resumes at handleLaunchIntent once every permission is
 * granted. handleLaunchIntent either returns a formatted usage string to the caller and finishes,
 * or shows StorageFragment.
 */
package com.samsung.android.storage.watchstoragemanager;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.samsung.android.storage.watchstoragemanager.data.StorageSpaceInfo;
import com.samsung.android.storage.watchstoragemanager.util.FirstEntryPrefs;
import com.samsung.android.storage.watchstoragemanager.util.StorageFormatter;
import com.samsung.android.storage.watchstoragemanager.util.StoragePermissions;

import java.util.Arrays;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";

    /**
     * Any other action, or no action, leaves the activity on its empty layout without finishing.
     */
    private void handleLaunchIntent() {
        if ("samsung.watch.intent.action.GET_STORAGE_INFO".equals(getIntent().getAction())) {
            Intent result = new Intent();
            StorageSpaceInfo storageSpaceInfo = new StorageSpaceInfo();
            String str = StorageFormatter.formatUsageOf(this, storageSpaceInfo);
            // The caller reads the formatted usage from the getStorageInfo extra of the result.
            result.putExtra("getStorageInfo", str);
            setResult(RESULT_OK, result);
            finish();
        } else if ("samsung.watch.intent.action.LAUNCH_STORAGE_MANAGER".equals(getIntent().getAction())) {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment is already in page_container, so handling the
            // intent again does not stack fragments.
            tx.replace(R.id.page_container, new StorageFragment());
            tx.commit();
        }
    }

    /** @noinspection deprecation*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Intent intent = getIntent();
        // With no intent, no permission check runs and the layout stays empty.
        if (intent != null) {
            // The first-entry flag is passed to StoragePermissions and then cleared, so only the
            // very first launch passes true.
            boolean isFirstEntry = FirstEntryPrefs.isFirstEntry(getApplicationContext());
            Log.d(TAG, "onCreate() ] isFirstEntry = " + isFirstEntry);
            int storagePermissionState = StoragePermissions.getStoragePermissionState(this, isFirstEntry);
            if (isFirstEntry) {
                FirstEntryPrefs.setFirstEntry(getApplicationContext(), false);
            }
            // Per the logs, state 0 is granted and 2 is always denied, which sends the user to
            // this app's details screen in Settings. Any other value is denied and triggers a new
            // request.
            if (storagePermissionState == 0) {
                Log.d(TAG, "onCreate() ] PERMISSION_GRANTED");
                handleLaunchIntent();
            } else if (storagePermissionState == 2) {
                Log.d(TAG, "onCreate() ] PERMISSION_ALWAYS_DENIED");
                StoragePermissions.startPackageAction(this, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            } else {
                Log.d(TAG, "onCreate() ] PERMISSION_DENIED");
                StoragePermissions.requestPermission(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult() ] requestCode = " + requestCode);
        // Only request code 0 is acted on; results for other codes are ignored.
        if (requestCode == 0) {
            // An empty permissions or results array ends every activity in the task through
            // finishAffinity, not just this one.
            if (permissions.length == 0 || grantResults.length == 0) {
                Log.d(TAG, "onRequestPermissionsResult() ] Abnormal case. finish StorageManager.");
                finishAffinity();
                return;
            }
            // Proceeds only if no entry is PERMISSION_DENIED. For example, results {GRANTED,
            // DENIED} finish the activity.
            if (Arrays.stream(grantResults).noneMatch(result -> result == PackageManager.PERMISSION_DENIED)) {
                handleLaunchIntent();
            } else {
                Log.d(TAG, "onRequestPermissionsResult() ] The permission is denied. So finish StorageManager.");
                finish();
            }
        }
    }
}
