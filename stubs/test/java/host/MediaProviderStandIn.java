// Stand-in for the watch's media store, the content provider of the authority "media" that Android
// runs and these machines lack: files, images and audio of the "external" volume on Robolectric's
// SQLite, with the columns the app reads, deletes through applyBatch, getType and openFile for
// thumbnails (ContentResolver.loadThumbnail) and album art (external/audio/albumart/<album id>), and a
// change notice on content://media/external/file for every insert and delete. The start and the tests
// fill it, as the device's media scanner would.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public final class MediaProviderStandIn extends ContentProvider {
    private static final int FILES = 1, FILE = 2, IMAGES = 3, IMAGE = 4, AUDIOS = 5, AUDIO = 6, ALBUM_ARTS = 7, ALBUM_ART = 8;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "external/file", FILES);
        MATCHER.addURI("media", "external/file/#", FILE);
        MATCHER.addURI("media", "external/images/media", IMAGES);
        MATCHER.addURI("media", "external/images/media/#", IMAGE);
        MATCHER.addURI("media", "external/audio/media", AUDIOS);
        MATCHER.addURI("media", "external/audio/media/#", AUDIO);
        MATCHER.addURI("media", "external/audio/albumart", ALBUM_ARTS);
        MATCHER.addURI("media", "external/audio/albumart/#", ALBUM_ART);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The tables live only in memory and start empty, unlike the device's media store, which
        // keeps its rows across runs.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " _size INTEGER, date_modified INTEGER, mime_type TEXT, media_type INTEGER, album_id INTEGER)");
        db.execSQL("CREATE TABLE album_art (album_id INTEGER PRIMARY KEY, _data TEXT)");
        return true;
    }

    /** The rows of files that a URI names, as a selection with the caller's own appended. */
    private static String where(Uri uri, String selection) {
        String where;
        switch (MATCHER.match(uri)) {
            case FILES: where = null; break;
            case FILE: where = "_id = " + ContentUris.parseId(uri); break;
            case IMAGES: where = "media_type = 1"; break;
            case IMAGE: where = "media_type = 1 AND _id = " + ContentUris.parseId(uri); break;
            case AUDIOS: where = "media_type = 2"; break;
            case AUDIO: where = "media_type = 2 AND _id = " + ContentUris.parseId(uri); break;
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return DatabaseUtils.concatenateWhere(where, selection);
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(MediaStore.Files.getContentUri("external"), null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        if (match == ALBUM_ARTS) {
            return ContentUris.withAppendedId(uri, db.insertOrThrow("album_art", null, values));
        }
        ContentValues row = new ContentValues(values);
        if (match == IMAGES || match == AUDIOS) {
            row.put("media_type", match == IMAGES ? 1 : 2);
        } else if (match != FILES) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        long id = db.insertOrThrow("files", null, row);
        notifyChange();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the rows are removed; the files named by _data stay on disk, unlike Android's media
        // provider, which deletes them too.
        int count = db.delete("files", where(uri, selection), selectionArgs);
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Every update throws here, unlike Android's media provider, which updates the matched
        // rows.
        throw new UnsupportedOperationException("The app updates no media");
    }

    @Override
    public String getType(Uri uri) {
        if (MATCHER.match(uri) == ALBUM_ART) {
            return "image/*";
        }
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // mode is ignored: the file always opens read-only, unlike Android's media provider, which
        // also opens files for writing.
        Cursor cursor = MATCHER.match(uri) == ALBUM_ART
                ? db.query("album_art", new String[]{"_data"}, "album_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null)
                : query(uri, new String[]{"_data"}, null, null, null);
        try {
            if (!cursor.moveToFirst() || cursor.getString(0) == null) {
                throw new FileNotFoundException("No file for " + uri);
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        } finally {
            cursor.close();
        }
    }
}
