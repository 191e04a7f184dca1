/*
 * Static helpers that prepare the Robolectric environment the app runs in: a media content
 * provider under the "media" authority, installed packages with storage stats, StatFs figures for
 * the data and system partitions, and delivery of wearable messages to ListenerService.
 * startMediaStore must come before addFile or addFolder, because those insert through the content
 * resolver. The album and uid counters are static, so every call takes fresh values. runUntil and
 * advance pump the main looper, which is where the app's posted work and results land.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.n;
import com.google.android.gms.wearable.t;

import com.samsung.android.storage.watchstoragemanager.service.ListenerService;

import host.MediaProviderStandIn;
import host.StorageStatsShadow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Sets up the watch's hosts under Robolectric from a start's or a test's input: the media store, the
 * installed apps with their sizes and the partitions.
 */
public final class Host {
    /**
     * Maps a lower-case file extension to the MIME type stored in the media rows; any other
     * extension gives null.
     */
    private static final Map<String, String> MIME_TYPES = Map.ofEntries(
            Map.entry("jpg", "image/jpeg"), Map.entry("jpeg", "image/jpeg"), Map.entry("png", "image/png"),
            Map.entry("gif", "image/gif"), Map.entry("webp", "image/webp"), Map.entry("bmp", "image/bmp"),
            Map.entry("mp3", "audio/mpeg"), Map.entry("m4a", "audio/mp4"), Map.entry("aac", "audio/aac"),
            Map.entry("ogg", "audio/ogg"), Map.entry("opus", "audio/ogg"), Map.entry("wav", "audio/x-wav"),
            Map.entry("flac", "audio/flac"), Map.entry("amr", "audio/amr"));
    /**
     * Counters that give each folder its own album id and each installed app its own uid, starting
     * from 1 and 20000.
     */
    private static int nextAlbumId = 1;
    private static int nextUid = 20000;

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Sets the hosts up from a start's command line: -Dmedia=FOLDER, -Dapps=PACKAGE:APP_BYTES:DATA_BYTES,...,
     * -Dfree=BYTES (the data partition's free space) and -Dsystem=BYTES (the system partition's size).
     */
    static void setUpFromCommandLine() {
        startMediaStore();
        if (System.getProperty("media") != null) {
            addFolder(new File(System.getProperty("media")));
        }
        // Each entry is package:appBytes:dataBytes; blank entries are skipped, and a missing or
        // non-numeric part throws.
        for (String app : System.getProperty("apps", "").split(",")) {
            if (!app.isBlank()) {
                String[] parts = app.trim().split(":");
                installApp(parts[0], Long.parseLong(parts[1]), Long.parseLong(parts[2]));
            }
        }
        // A missing property gives null here, so this machine's file system figure is used for it.
        setPartitions(Long.getLong("free"), Long.getLong("system"));
    }

    /** Starts the media store stand-in, empty. */
    public static void startMediaStore() {
        // Its database is never closed, so Android warns of it when it is collected; with tracking
        // off that warning is one line instead of the stack where the database was opened.
        dalvik.system.CloseGuard.setEnabled(false);
        Robolectric.setupContentProvider(MediaProviderStandIn.class, "media");
    }

    static String mimeType(File file) {
        String name = file.getName();
        // A name without a dot has lastIndexOf -1, so the whole name is looked up and usually
        // gives null.
        return MIME_TYPES.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
    }

    /**
     * Adds every image and audio file under folder; the audio files of a folder form one album, whose
     * art is the first picture of that folder.
     */
    public static void addFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            throw new IllegalArgumentException("Not a folder: " + folder);
        }
        // Sorting keeps ids and the choice of art in the same order on every run.
        Arrays.sort(files);
        // The album id is taken before looking at the files, so a folder with no audio still uses
        // one up; subfolders, added by recursion, each get their own.
        long albumId = nextAlbumId++;
        File art = null;
        for (File file : files) {
            String mimeType = mimeType(file);
            if (file.isDirectory()) {
                addFolder(file);
            } else if (mimeType != null) {
                addFile(file, albumId);
                // Only the first image in sorted order becomes the art; later images are still
                // added as images.
                art = art == null && mimeType.startsWith("image/") ? file : art;
            }
        }
        if (art != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.AudioColumns.ALBUM_ID, albumId);
            values.put(MediaStore.MediaColumns.DATA, art.getAbsolutePath());
            // The art row links the album id to the picture's path, which the app's album-art uri
            // then serves.
            app().getContentResolver().insert(Uri.parse("content://media/external/audio/albumart"), values);
        }
    }

    /** Adds one image or audio file, as the media scanner would; audio gets the album given. */
    public static Uri addFile(File file, long albumId) {
        String mimeType = mimeType(file);
        // Only files with an extension in MIME_TYPES may be passed, since a null type would throw
        // here; addFolder filters on this.
        boolean image = mimeType.startsWith("image/");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // The media store keeps seconds, so milliseconds are divided by 1000.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        if (!image) {
            values.put(MediaStore.Audio.AudioColumns.ALBUM_ID, albumId);
        }
        return app().getContentResolver().insert(image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Installs an app with its own uid, and the app and data bytes that storage stats give for it. */
    public static int installApp(String packageName, long appBytes, long dataBytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Each package gets a distinct uid, and StorageStatsShadow keys the app and data bytes by
        // it.
        info.applicationInfo.uid = nextUid++;
        shadowOf(app().getPackageManager()).installPackage(info);
        StorageStatsShadow.setStats(info.applicationInfo.uid, appBytes, dataBytes);
        return info.applicationInfo.uid;
    }

    /**
     * The data partition's free bytes and the system partition's size, as StatFs gives them; a null
     * takes what this machine's file systems give for the same paths. The data partition's size is
     * always this machine's (File.getTotalSpace of the data directory).
     */
    public static void setPartitions(Long dataFreeBytes, Long systemBytes) {
        File data = Environment.getDataDirectory();
        File system = Environment.getRootDirectory();
        data.mkdirs();
        system.mkdirs();
        long free = dataFreeBytes != null ? dataFreeBytes : data.getUsableSpace();
        long systemSize = systemBytes != null ? systemBytes : system.getTotalSpace();
        // Data is registered with free bytes as its total, free and available block counts; system
        // is registered with its size as the total and no free space.
        ShadowStatFs.registerStats(data, blocks(free), blocks(free), blocks(free));
        ShadowStatFs.registerStats(system, blocks(systemSize), 0, 0);
    }

    private static int blocks(long bytes) {
        // Bytes are floored to whole blocks; more blocks than fit in an int throw
        // ArithmeticException.
        return Math.toIntExact(bytes / ShadowStatFs.BLOCK_SIZE);
    }

    /**
     * Delivers one message to the app's ListenerService as Google Play services does: on a worker
     * thread, while the watch's main looper runs. Returns when onMessageReceived has returned, and
     * rethrows what it threw.
     */
    public static void deliver(String sourceNodeId, String path, String data) throws Throwable {
        // A fresh service is created for each message, so no state carries over from one delivery
        // to the next.
        ListenerService service = Robolectric.buildService(ListenerService.class).create().get();
        MessageEvent event = new MessageEvent() {
            @Override
            public int getRequestId() {
                return 1;
            }

            @Override
            public String getPath() {
                return path;
            }

            @Override
            public byte[] getData() {
                return data.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getSourceNodeId() {
                return sourceNodeId;
            }
        };
        Throwable[] thrown = new Throwable[1];
        // onMessageReceived runs on its own thread while this thread pumps the main looper. Work
        // the call posts there can then run, and the worker can wait for it.
        Thread worker = new Thread(() -> {
            try {
                service.onMessageReceived(event);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        }, "WearableListenerService");
        worker.start();
        // The looper is pumped until the worker ends, for at most 10 seconds, after which the
        // delivery counts as hung.
        if (!runUntil(() -> !worker.isAlive())) {
            throw new AssertionError("onMessageReceived did not return");
        }
        // Rethrowing what was thrown lets tests assert on it, for example NumberFormatException
        // for a bad id.
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }

    /** The stand-in that plays the phone's side of the data layer. */
    public static n phone() {
        return t.a(app());
    }

    /**
     * Runs the main looper, as the watch does, until done holds; false when 10 seconds pass first.
     */
    public static boolean runUntil(BooleanSupplier done) {
        // The deadline is checked only between rounds, so a condition that never holds returns
        // false after about 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Each round runs what is due on the main looper, then sleeps 10 ms so other threads
            // can post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the wait counts as failed.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // A last idle runs work posted just before the condition came true.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Lets time pass on the main looper, delayed messages included. */
    public static void advance(long millis) {
        // idleFor moves the looper's clock forward, so delayed messages due within millis run, as
        // the 500 ms reload test needs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
