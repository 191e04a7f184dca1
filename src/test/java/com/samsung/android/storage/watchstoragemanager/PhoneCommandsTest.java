/*
 * Drives the watch app's ListenerService with the phone's commands through Host.deliver, then
 * checks what comes back. Storage info returns as a log line under n.TAG. File lists return as a
 * data item at /w_storage/file_list, whose fileList entries hold "id|name|size|seconds" strings
 * and, where one exists, a thumbnail asset. The media store, apps and partitions are set up per
 * test through Host. Ids come from one sequence shared by images and audio, so an id also tells
 * the order of insertion.
 */
package com.samsung.android.storage.watchstoragemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.j;
import com.google.android.gms.wearable.n;
import com.samsung.android.storage.watchstoragemanager.data.StorageSpaceInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import start.Host;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** The phone's commands, delivered to service/ListenerService. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneCommandsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final n phone = Host.phone();

    /**
     * The log is cleared so that messages() and the batch counts see only this test's lines.
     */
    @Before
    public void setUp() {
        phone.o(Uri.parse("wear://*/"));
        ShadowLog.clear();
    }

    /**
     * Writes a 192x192 PNG filled with one colour, larger than the 96 thumbnail bound, so a
     * thumbnail must be scaled down and its colour can be checked.
     */
    private File picture(String name, int color) throws IOException {
        File file = folder.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The audio file is just size zero bytes; only its length and extension matter to the media
     * store rows.
     */
    private File audio(File dir, String name, int size) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private List<String> messages() {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag(n.TAG).forEach(log -> messages.add(log.msg));
        return messages;
    }

    /** The file list that the app last put for the phone, after the answer arrives. */
    private DataMap fileList() {
        // The list is written after the command returns, so this waits on the main looper until an
        // item exists and fails after 10 seconds.
        assertTrue(Host.runUntil(() -> !phone.items().isEmpty()));
        j item = phone.items().get(0);
        assertEquals("/w_storage/file_list", item.getUri().getPath());
        return DataMapItem.fromDataItem(item).getDataMap();
    }

    private static List<String> fileInfos(DataMap fileList) {
        List<String> infos = new ArrayList<>();
        fileList.getDataMapArrayList("fileList").forEach(entry -> infos.add(entry.getString("fileInfo")));
        return infos;
    }

    @Test
    public void storageInfoIsSentToTheSourceNode() throws Throwable {
        Host.startMediaStore();
        File image = picture("a.png", 0xff2060c0);
        Host.addFile(image, 0);
        Host.addFile(audio(folder.getRoot(), "b.mp3", 700), 1);
        Host.installApp("watch.face", 300, 600);
        Host.setPartitions(1L << 30, 0L);
        // Read the same way the app reads it, so the expected string matches whatever this
        // machine's data partition rounds to.
        long total = new StorageSpaceInfo().getTotalCapacity();

        Host.deliver("node-7", "/requestStorageInfo", "");

        // The fields are total, free (1 GB), image bytes, audio bytes (700) and app bytes, where
        // 900 is app 300 plus data 600 of watch.face.
        assertEquals(List.of("message to node-7 on /w_storage/storage_info: "
                + total + "|" + (1L << 30) + "|" + image.length() + "|700|900"), messages());
    }

    @Test
    public void imageListCarriesEachFileWithItsThumbnail() throws Throwable {
        Host.startMediaStore();
        File image = picture("a.png", 0xffc02020);
        // Milliseconds are stored divided by 1000, so 1_700_000_000_000 appears as 1700000000 in
        // the file info.
        image.setLastModified(1_700_000_000_000L);
        Host.addFile(image, 0);
        Host.addFile(audio(folder.getRoot(), "b.mp3", 10), 1);

        Host.deliver("node", "/requestStorageFileList", "1");

        DataMap fileList = fileList();
        assertEquals(1, fileList.getInt("type"));
        assertTrue(fileList.getBoolean("isSuccess"));
        // Only the image is listed; b.mp3 took id 2 and belongs to the audio list.
        assertEquals(List.of("1|a.png|" + image.length() + "|1700000000"), fileInfos(fileList));
        Asset thumbnail = phone.items().get(0).getAsset(fileList.getDataMapArrayList("fileList").get(0).getAsset("thumbnail").getDigest());
        byte[] png = thumbnail.zza(); // the asset's bytes
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertTrue(bitmap.getWidth() <= 96 && bitmap.getHeight() <= 96);
        // The thumbnail fits within 96x96 and keeps the source colour, which shows it came from
        // this picture.
        assertEquals(0xffc02020, bitmap.getPixel(0, 0));
    }

    @Test
    public void audioListTakesTheAlbumArtWhereThereIsOne() throws Throwable {
        Host.startMediaStore();
        File album = folder.newFolder("album");
        // Sorted, cover.png (id 1) comes before song.mp3 (id 2), and single.mp3 gets id 3 after
        // the folder.
        audio(album, "song.mp3", 20);
        File cover = picture("album/cover.png", 0xff20a040);
        Host.addFolder(album);
        Host.addFile(audio(folder.getRoot(), "single.mp3", 30), 99);

        Host.deliver("node", "/requestStorageFileList", "2");

        DataMap fileList = fileList();
        assertEquals(2, fileList.getInt("type"));
        List<DataMap> entries = fileList.getDataMapArrayList("fileList");
        assertEquals(2, entries.size());
        assertTrue(entries.get(0).getString("fileInfo").startsWith("2|song.mp3|20|"));
        assertNotNull(entries.get(0).getAsset("thumbnail"));
        assertTrue(entries.get(1).getString("fileInfo").startsWith("3|single.mp3|30|"));
        // Album 99 has no art row, so this entry goes without a thumbnail.
        assertNull(entries.get(1).getAsset("thumbnail"));
        // Counts descriptors still pointing at the art file, which catches a loader that decoded
        // the art without closing what it opened.
        assertEquals("descriptors left open on the album art", 0, openDescriptorsOn(cover));
    }

    /**
     * On Linux each entry in /proc/self/fd is a link to the file it has open; an entry that closes
     * while it is being read counts as not open.
     */
    private static long openDescriptorsOn(File file) throws IOException {
        try (Stream<Path> descriptors = Files.list(Paths.get("/proc/self/fd"))) {
            return descriptors.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(file.toPath());
                } catch (IOException closedMeanwhile) {
                    return false;
                }
            }).count();
        }
    }

    /**
     * Ids are read in ascending order so that lists can be compared directly.
     */
    private static List<Long> imageIds() {
        List<Long> ids = new ArrayList<>();
        try (Cursor cursor = Host.app().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    @Test
    public void removedFilesLeaveTheMediaStoreAndTheRestIsSent() throws Throwable {
        Host.startMediaStore();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            Host.addFile(picture(name, 0xff000000), 0);
        }

        // Type 1 (images) with ids 1 and 3: a.png and c.png go, and b.png (id 2) stays and is sent
        // back.
        Host.deliver("node", "/requestStorageRemoveFiles", "1|1|3");

        DataMap fileList = fileList();
        assertEquals(List.of(2L), imageIds());
        assertEquals(1, fileList.getInt("type"));
        assertTrue(fileList.getBoolean("isSuccess"));
        assertEquals(1, fileInfos(fileList).size());
        assertTrue(fileInfos(fileList).get(0).startsWith("2|b.png|"));
    }

    @Test
    public void removalTakesTheTypeFromTheLow32BitsAndRefusesNonNumbers() throws Throwable {
        Host.startMediaStore();
        Host.addFile(picture("a.png", 0xff000000), 0);
        Host.addFile(picture("b.png", 0xff000000), 0);

        // 4294967297 is 2^32 + 1, whose low 32 bits are 1, so the images list comes back and id 2
        // (b.png) is removed.
        Host.deliver("node", "/requestStorageRemoveFiles", "4294967297|2");
        assertEquals(1, fileList().getInt("type"));
        assertEquals(List.of(1L), imageIds());

        // A non-numeric id throws out of onMessageReceived, and Host.deliver rethrows it before
        // anything is deleted, so id 1 stays.
        assertThrows(NumberFormatException.class, () -> Host.deliver("node", "/requestStorageRemoveFiles", "1|x"));
        assertEquals(List.of(1L), imageIds());
    }

    @Test
    public void removalDeletesInBatchesOf300() throws Throwable {
        Host.startMediaStore();
        StringBuilder data = new StringBuilder("2");
        File song = audio(folder.getRoot(), "s.mp3", 1);
        // 650 rows of one file take ids 1 to 650, and every id is listed after type 2.
        for (int i = 1; i <= 650; i++) {
            Host.addFile(song, 0);
            data.append('|').append(i);
        }

        Host.deliver("node", "/requestStorageRemoveFiles", data.toString());

        DataMap fileList = fileList();
        assertTrue(fileList.getBoolean("isSuccess"));
        assertTrue(fileInfos(fileList).isEmpty());
        List<Integer> batchSizes = new ArrayList<>();
        // Each selection line lists one batch's ids separated by commas, so the part count is the
        // batch size: 650 splits into 300, 300 and 50.
        ShadowLog.getLogsForTag("FileRepository").stream().filter(log -> log.msg.startsWith("deleteFiles() ] selection"))
                .forEach(log -> batchSizes.add(log.msg.split(",").length));
        assertEquals(List.of(300, 300, 50), batchSizes);
    }

    /**
     * Without startMediaStore no provider answers, so the delete fails and isSuccess is false.
     */
    @Test
    public void aFailedBatchSendsIsSuccessFalse() throws Throwable {
        // No media store answers, so the batch deletes nothing and the list is empty.
        Host.deliver("node", "/requestStorageRemoveFiles", "1|5");

        DataMap fileList = fileList();
        assertFalse(fileList.getBoolean("isSuccess"));
        assertTrue(fileInfos(fileList).isEmpty());
    }

    @Test
    public void resetDeletesTheMatchingDataItems() throws Throwable {
        phone.p(PutDataRequest.create("/w_storage/file_list"));
        phone.p(PutDataRequest.create("/other/item"));

        // The reset takes a wear uri prefix: items under /w_storage go, and /other/item stays.
        Host.deliver("node", "/resetData", "wear://*/w_storage");

        assertEquals(1, phone.items().size());
        assertEquals("/other/item", phone.items().get(0).getUri().getPath());
    }

    @Test
    public void anUnknownCommandIsIgnored() throws Throwable {
        Host.startMediaStore();
        Host.deliver("node", "/requestSomethingElse", "1");
        // A path with a suffix counts as unknown too, so paths must match exactly.
        Host.deliver("node", "/requestStorageInfo/extra", "");

        // The sleep gives any stray background work time to post; the runUntil then pumps the
        // looper once, so late replies would show up before the checks.
        Thread.sleep(300);
        Host.runUntil(() -> true);
        assertTrue(messages().isEmpty());
        assertTrue(phone.items().isEmpty());
    }
}
