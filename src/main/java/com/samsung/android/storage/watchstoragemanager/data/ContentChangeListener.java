/*
 * Callback with no arguments, fired when MediaObserver sees a change to media files.
 */
package com.samsung.android.storage.watchstoragemanager.data;

public interface ContentChangeListener {
    void onContentChanged();
}
