/*
 * Parses the external audio album-art content Uri once, when the class loads, and exposes it
 * through a static field and a getter.
 */
package com.samsung.android.storage.watchstoragemanager.media;

import android.net.Uri;

public final class AlbumArt {
    public static final AlbumArt INSTANCE = new AlbumArt();
    public static final Uri albumArtUri;

    static {
        Uri parse = Uri.parse("content://media/external/audio/albumart");
        albumArtUri = parse;
    }

    private AlbumArt() {
    }

    public final Uri getAlbumArtUri() {
        return albumArtUri;
    }
}
