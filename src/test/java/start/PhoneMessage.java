/*
 * Runs as a Robolectric test that passes one command, chosen by system properties, into the app
 * and prints every answer logged under the phone's tag. Host sets up the app from the command
 * line, then receives the node, path and data through deliver. The looper runs until that log
 * holds a line or runUntil gives up. For a remove-files command the test also lists the media
 * store rows that remain, so you can check which files went.
 */
package start;

import android.database.Cursor;
import android.provider.MediaStore;

import com.google.android.gms.wearable.n;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Delivers one message from the phone to the app's ListenerService, as Google Play services does, and
 * prints what the phone gets; see the README for the options.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneMessage {
    @Test
    public void start() throws Throwable {
        Host.setUpFromCommandLine();
        String path = System.getProperty("path");
        if (path == null) {
            // path has no default, unlike node, which falls back to phone-node when -Dnode is
            // absent.
            throw new IllegalArgumentException("-Dpath names the command, e.g. -Dpath=/requestStorageInfo");
        }
        Host.deliver(System.getProperty("node", "phone-node"), path, System.getProperty("data", ""));
        // Waits for the first line logged under n.TAG, the tag under which the data and message
        // client logs every item and message the phone gets; a false return means nothing arrived
        // before runUntil gave up.
        if (!Host.runUntil(() -> !ShadowLog.getLogsForTag(n.TAG).isEmpty())) {
            System.out.println("the phone got no answer in 10 s");
        }
        // Every line is printed, not just the first, so a command that puts several data items or
        // sends several messages shows each of them.
        ShadowLog.getLogsForTag(n.TAG).forEach(log -> System.out.println("phone got " + log.msg));
        if (path.endsWith("/requestStorageRemoveFiles")) {
            System.out.println("left in the media store (id|name|size):");
            // The external files URI covers rows of every media type, so images and audio that
            // survived the removal are listed too, in _id order.
            try (Cursor cursor = Host.app().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    new String[]{"_id", "_display_name", "_size"}, null, null, "_id")) {
                while (cursor.moveToNext()) {
                    System.out.println(cursor.getLong(0) + "|" + cursor.getString(1) + "|" + cursor.getLong(2));
                }
            }
        }
    }
}
