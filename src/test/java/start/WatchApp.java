/*
 * Launches MainActivity under Robolectric on a 240 dp square screen, with the storage permission
 * state set first from -Dpermission, and reports what the activity did. If the activity asked for
 * the permission, the test answers the request as denied. If the activity then finished, the test
 * prints the activity it started or the result it set, and stops. Otherwise it waits for the
 * screen to settle, prints every visible text and progress value with its view id, and saves a PNG
 * under target. With -Dadd it adds a file through Host and prints and saves the screen again once
 * the text changes.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.samsung.android.storage.watchstoragemanager.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the watch app as the watch's launcher does; see the README for the options.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class WatchApp {
    /**
     * The one permission that is granted beforehand, or denied in the answer to the activity's
     * request.
     */
    private static final String PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;

    @Test
    public void start() throws IOException {
        Host.setUpFromCommandLine();
        String permission = System.getProperty("permission", "granted");
        if (permission.equals("granted")) {
            // granted: the permission is already held when the activity starts, so no request is
            // expected below.
            shadowOf(Host.app()).grantPermissions(PERMISSION);
        } else if (permission.equals("denied-for-good")) {
            // denied-for-good leaves the permission ungranted and stores is_first_entry as false
            // in the default preferences; commit writes it synchronously, so the activity reads it
            // at its start.
            PreferenceManager.getDefaultSharedPreferences(Host.app()).edit().putBoolean("is_first_entry", false).commit();
        } else if (!permission.equals("denied")) {
            throw new IllegalArgumentException("-Dpermission is granted, denied or denied-for-good");
        }
        String action = System.getProperty("action", "LAUNCH_STORAGE_MANAGER");
        // A name with no dot gets the samsung.watch.intent.action. prefix, so the default
        // LAUNCH_STORAGE_MANAGER becomes samsung.watch.intent.action.LAUNCH_STORAGE_MANAGER; a
        // name containing a dot is used as given.
        action = action.contains(".") ? action : "samsung.watch.intent.action." + action;

        // setup drives the activity through create, start, post-create, resume and visible, so any
        // permission request or finish made during startup shows up in the checks below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(action)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // A non-null last request means the activity asked during startup; Robolectric leaves it
        // unanswered, so the test supplies the answer itself.
        if (shadow.getLastRequestedPermission() != null) {
            System.out.println("asked for " + String.join(", ", shadow.getLastRequestedPermission().requestedPermissions)
                    + " (request code " + shadow.getLastRequestedPermission().requestCode + "): denied");
            // Taking the dialog's intent off the queue of started activities keeps it from being
            // reported below as an activity the app itself started.
            shadow.getNextStartedActivity(); // the system's permission dialog
            // Calling the callback directly plays the part of the user pressing deny, for the one
            // permission only.
            activity.onRequestPermissionsResult(0, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_DENIED});
        }
        // A finishing activity has no screen to save, so the test reports how it ended and returns
        // without taking a screenshot.
        if (activity.isFinishing()) {
            // When the activity started another activity before finishing, that intent is
            // reported; only when it started nothing is the result it set printed instead.
            Intent started = shadow.getNextStartedActivity();
            if (started != null) {
                System.out.println("started " + started.getAction() + " on " + started.getDataString()
                        + " (flags 0x" + Integer.toHexString(started.getFlags()) + ") and finished");
            } else {
                Intent result = shadow.getResultIntent();
                // RESULT_OK is -1, so the label makes the code readable; getStorageInfo is the one
                // extra read from the result intent, and it prints as null if absent.
                System.out.println("finished with result code " + shadow.getResultCode() + (shadow.getResultCode() == Activity.RESULT_OK ? " (RESULT_OK)" : "")
                        + (result == null ? "" : ", getStorageInfo = " + result.getStringExtra("getStorageInfo")));
            }
            return;
        }
        // The first screenshot is taken before any file is added, so the two PNGs can be compared.
        show(activity, "watch-app.png");
        if (System.getProperty("add") != null) {
            File added = new File(System.getProperty("add"));
            View screen = activity.getWindow().getDecorView();
            // The text before the add is kept so that the wait below ends on the first change to
            // the screen.
            String before = screenText(screen);
            Host.addFile(added, 0);
            System.out.println("\nadded " + added + "; after 500 ms:");
            // Moves the clock on by the 500 ms that the printed line announces, before waiting for
            // the screen text to differ.
            Host.advance(500);
            // The result is ignored: if the text never changes, show still prints and saves
            // whatever is on the screen.
            Host.runUntil(() -> !screenText(screen).equals(before));
            show(activity, "watch-app-after-add.png");
        }
    }

    /** Waits until no value reads "Calculating…", then prints the screen and saves a PNG of it. */
    private static void show(Activity activity, String png) throws IOException {
        View screen = activity.getWindow().getDecorView();
        // The wait covers only values reading "Calculating…", so values that finish at different
        // times all arrive before printing; a timeout still prints the partial screen.
        if (!Host.runUntil(() -> !screenText(screen).contains("Calculating…"))) {
            System.out.println("(still calculating after 10 s)");
        }
        String texts = screenText(screen);
        System.out.print(texts.isEmpty() ? "(no text on the screen)\n" : texts);
        // createBitmap throws on a zero width or height, so this needs the decor view laid out,
        // which setup did; native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws; a PNG of the same name is overwritten.
        File file = new File("target", png);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved as " + file);
    }

    /**
     * Flattens the visible view tree into one string, with one line per text or progress bar, so
     * that two calls can be compared to detect a change.
     */
    private static String screenText(View screen) {
        return texts(screen, new StringBuilder()).toString();
    }

    /**
     * Walks the tree depth first, appending to out and returning it, and skips a hidden view
     * together with its whole subtree. A view with an id gets its resource entry name as a prefix:
     * a TextView with id total reading 3 GB gives "total: 3 GB".
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        } else if (view instanceof TextView) {
            out.append(id).append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ProgressBar) {
            // A progress bar gives its value and its maximum, for example "30 of 100".
            out.append(id).append(((ProgressBar) view).getProgress()).append(" of ").append(((ProgressBar) view).getMax()).append('\n');
        } else if (view instanceof ViewGroup) {
            // Views that are neither text, progress bar nor group, such as images, add nothing to
            // the output.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
