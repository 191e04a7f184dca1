/*
 * Launches MainActivity under Robolectric with the launcher's and other actions, and checks the
 * storage page, the GET_STORAGE_INFO result, the permission flow and the reload after media
 * changes. setUp fixes every figure: 4 TB total with 1 TB free, images 1000 + 536 bytes, audio 3
 * MB, and two apps. The expected strings therefore follow from it. Loading runs on background work
 * that posts back to the main looper, so the tests wait with Host.runUntil.
 */
package com.samsung.android.storage.watchstoragemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.samsung.android.storage.watchstoragemanager.util.StoragePermissions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import start.Host;

/** The watch app as its launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class WatchAppTest {
    private static final String LAUNCH = "samsung.watch.intent.action.LAUNCH_STORAGE_MANAGER";
    private static final String PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final long TB = 1L << 40;

    @Before
    public void setUp() {
        Host.startMediaStore();
        // Rounded up, the data and system partitions hold 4 TB, of which 1 TB is free.
        Host.setPartitions(TB, 4 * TB - Environment.getDataDirectory().getTotalSpace());
        // App bytes plus data bytes: 1 MB + 512 KB for one and 256 KB + 256 KB for two, so the
        // apps row reads 2.00 MB.
        Host.installApp("watch.face.one", 1L << 20, 512L << 10);
        Host.installApp("watch.face.two", 256L << 10, 256L << 10);
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1000);
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 536);
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 3L << 20);
    }

    private static void addMedia(android.net.Uri collection, long size) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.SIZE, size);
        Host.app().getContentResolver().insert(collection, values);
    }

    /**
     * setup() drives the activity through create, start and resume with the given action as its
     * intent.
     */
    private static ActivityController<MainActivity> launch(String action) {
        return Robolectric.buildActivity(MainActivity.class, new Intent(action)).setup();
    }

    private static String text(Activity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.summary)).getText().toString();
    }

    private static String title(Activity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.title)).getText().toString();
    }

    private static String used(Activity activity) {
        return ((TextView) activity.findViewById(R.id.used_storage)).getText().toString();
    }

    /**
     * The page counts as loaded once the used figure and all three category rows have left the
     * "Calculating…" placeholder.
     */
    private static boolean loaded(Activity activity) {
        return !used(activity).equals("Calculating…") && !text(activity, R.id.storage_image).equals("Calculating…")
                && !text(activity, R.id.storage_audio).equals("Calculating…") && !text(activity, R.id.storage_app).equals("Calculating…");
    }

    @Test
    public void storagePageShowsUsageAndEachCategory() {
        shadowOf(Host.app()).grantPermissions(PERMISSION);
        MainActivity activity = launch(LAUNCH).get();

        assertTrue(Host.runUntil(() -> loaded(activity)));
        // Used is total minus free, 4 TB - 1 TB = 3 TB, and 3/4 of the total gives the progress of
        // 75.
        assertEquals("3.00 TB / 4.00 TB", used(activity));
        assertEquals(75, ((ProgressBar) activity.findViewById(R.id.progressbar)).getProgress());
        assertEquals("Images", title(activity, R.id.storage_image));
        assertEquals("1.50 KB", text(activity, R.id.storage_image));
        assertEquals("Audio", title(activity, R.id.storage_audio));
        assertEquals("3.00 MB", text(activity, R.id.storage_audio));
        assertEquals("Apps & watch faces", title(activity, R.id.storage_app));
        assertEquals("2.00 MB", text(activity, R.id.storage_app));
    }

    @Test
    public void storageQueryFinishesWithUsage() {
        shadowOf(Host.app()).grantPermissions(PERMISSION);
        // This action answers with the used text as a result and finishes at once, so the page
        // container stays empty.
        MainActivity activity = launch("samsung.watch.intent.action.GET_STORAGE_INFO").get();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("3.00 TB / 4.00 TB", shadow.getResultIntent().getStringExtra("getStorageInfo"));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.page_container)).getChildCount());
    }

    @Test
    public void permissionIsAskedForThenTheAnswerDecides() {
        MainActivity activity = launch(LAUNCH).get();
        // With no grant, request code 0 is requested for the permission, and the page stays
        // unbuilt until the answer comes.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertEquals(PERMISSION, request.requestedPermissions[0]);
        assertNull(activity.findViewById(R.id.used_storage));

        activity.onRequestPermissionsResult(0, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Host.runUntil(() -> activity.findViewById(R.id.used_storage) != null && loaded(activity)));
        assertFalse(activity.isFinishing());

        MainActivity denied = launch(LAUNCH).get();
        denied.onRequestPermissionsResult(0, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());

        MainActivity cancelled = launch(LAUNCH).get();
        // An empty result, as after a cancelled dialog, finishes the activity just as a denial
        // does.
        cancelled.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void permissionDeniedForGoodOpensTheAppDetails() {
        // is_first_entry false with no rationale is treated as a permanent denial, so the launch
        // goes to the app's details settings in a new task and finishes.
        PreferenceManager.getDefaultSharedPreferences(Host.app()).edit().putBoolean("is_first_entry", false).commit();
        MainActivity activity = launch(LAUNCH).get();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + Host.app().getPackageName(), settings.getDataString());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionStateMapsGrantRationaleAndFirstEntry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Ungranted with no rationale gives 2 when the second argument is false and 1 when it is
        // true. A rationale gives 1, and a grant gives 0 whatever else holds.
        assertEquals(2, StoragePermissions.getStoragePermissionState(activity, false));
        assertEquals(1, StoragePermissions.getStoragePermissionState(activity, true));
        shadowOf(Host.app().getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        assertEquals(1, StoragePermissions.getStoragePermissionState(activity, false));
        shadowOf(Host.app()).grantPermissions(PERMISSION);
        assertEquals(0, StoragePermissions.getStoragePermissionState(activity, false));
    }

    @Test
    public void anyOtherActionLeavesTheBareLayout() {
        shadowOf(Host.app()).grantPermissions(PERMISSION);
        // Any other action builds neither the page nor a result, and the activity stays open.
        MainActivity activity = launch(Intent.ACTION_MAIN).get();

        assertFalse(activity.isFinishing());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.page_container)).getChildCount());
    }

    /**
     * Each image-size query logs one such line, so the count tells how many reloads ran.
     */
    private static long sizeQueries() {
        return ShadowLog.getLogsForTag("FileRepository").stream().filter(log -> log.msg.startsWith("getContentsSize ] type : image")).count();
    }

    @Test
    public void mediaChangesReloadOnce500MillisAfterTheLastUntilThePageCloses() {
        shadowOf(Host.app()).grantPermissions(PERMISSION);
        ActivityController<MainActivity> controller = launch(LAUNCH);
        MainActivity activity = controller.get();
        assertTrue(Host.runUntil(() -> loaded(activity)));
        long queries = sizeQueries();

        // The second change comes 300 ms after the first, and 499 ms after it nothing has
        // reloaded. So each change restarts a 500 ms wait, and one reload follows the last change.
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 512);
        Host.advance(300);
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1024);
        Host.advance(499);
        assertEquals(queries, sizeQueries());
        assertEquals("1.50 KB", text(activity, R.id.storage_image));

        Host.advance(1);
        assertTrue(Host.runUntil(() -> text(activity, R.id.storage_image).equals("3.00 KB")));
        assertTrue(Host.runUntil(() -> used(activity).equals("3.00 TB / 4.00 TB")));
        assertEquals(queries + 1, sizeQueries());

        // Once the activity is destroyed, later changes must not reload, so its media observer is
        // gone.
        controller.pause().stop().destroy();
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2048);
        Host.advance(1000);
        assertEquals(queries + 1, sizeQueries());
    }
}
