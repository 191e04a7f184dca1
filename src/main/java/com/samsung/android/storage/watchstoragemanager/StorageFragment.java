/*
 * Shows storage usage: a progress bar and used-space text for the total, plus size summaries for
 * images, audio, and apps and watch faces. Each category's TextView is registered in storageViews
 * under its category number. A background thread per category then computes and formats the value
 * and posts the text back to the main thread. MediaObserver calls onContentChanged, which
 * schedules one refresh of all four categories after a pause. The observer is created in
 * onCreateView, registered in onViewCreated and unregistered in onDestroy.
 */
package com.samsung.android.storage.watchstoragemanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.samsung.android.storage.watchstoragemanager.data.ContentChangeListener;
import com.samsung.android.storage.watchstoragemanager.data.FileRepository;
import com.samsung.android.storage.watchstoragemanager.data.MediaObserver;
import com.samsung.android.storage.watchstoragemanager.data.StorageSpaceInfo;
import com.samsung.android.storage.watchstoragemanager.util.ByteFormatter;
import com.samsung.android.storage.watchstoragemanager.util.StorageFormatter;

@SuppressWarnings({"deprecation", "NullableProblems"})
public class StorageFragment extends Fragment implements ContentChangeListener {
    // Category numbers run from 0 to 3 without gaps, and the refresh loop in uiHandler walks that
    // range. A new category needs a value inside it and a matching case in loadStorageInfo.
    private static final int CATEGORY_TOTAL = 0;
    private static final int CATEGORY_IMAGE = 1;
    private static final int CATEGORY_AUDIO = 2;
    private static final int CATEGORY_APPS = 3;
    private static final int MSG_UPDATE_STORAGE = 1;
    // Milliseconds that onContentChanged waits with no further change before the refresh message
    // runs.
    private static final long MSG_UPDATE_DELAY = 500L;

    private Context appContext;
    private View rootView;
    private MediaObserver mediaObserver;

    // Maps each category to its text view. The setup methods fill it on the main thread, and
    // posted results read it there.
    private final SparseArray<TextView> storageViews = new SparseArray<>();

    private TextView getStorageView(int category) {
        return storageViews.get(category);
    }

    // Any unknown category, including CATEGORY_TOTAL, falls to the default branch and gets the
    // apps and watch faces label.
    private int getStorageLabel(int category) {
        switch (category) {
            default:
            case CATEGORY_APPS:
                return R.string.apps_and_watch_faces;
            case CATEGORY_AUDIO:
                return R.string.audio;
            case CATEGORY_IMAGE:
                return R.string.images;
        }
    }

    private String formatStorageSize(int category) {
        FileRepository fileRepo = new FileRepository(appContext);
        // Images and audio pass the category number itself to getContentsSize. Any other category,
        // including CATEGORY_TOTAL if passed, is measured as installed apps.
        long bytes = ((category == CATEGORY_IMAGE) || (category == CATEGORY_AUDIO)) ?
                fileRepo.getContentsSize(category) : fileRepo.getInstalledAppsSize();

        return ByteFormatter.formatBytes(appContext, bytes);
    }

    private void setupTotalStorageView(View progressContainer) {
        TextView usedStorageView = progressContainer.findViewById(R.id.used_storage);
        // The view is registered before its load starts, so the worker's posted result finds it.
        storageViews.append(CATEGORY_TOTAL, usedStorageView);
        usedStorageView.setText(appContext.getString(R.string.calculating));
        loadStorageInfo(CATEGORY_TOTAL);
    }

    private void setupCategoryView(View itemLayoutView, int category) {
        StorageItemViews itemViews = new StorageItemViews(itemLayoutView);
        itemViews.getTitleView().setText(getStorageLabel(category));
        TextView summaryView = itemViews.getSummaryView();
        summaryView.setText(appContext.getString(R.string.calculating));
        storageViews.append(category, summaryView);
        loadStorageInfo(category);
    }

    private void setupViews() {
        // Posting defers all setup to a later pass of the main loop, after onViewCreated has
        // returned.
        new Handler(Looper.getMainLooper()).post(() -> {
            setupTotalStorageView(rootView.findViewById(R.id.progress_container));
            setupCategoryView(rootView.findViewById(R.id.storage_image), CATEGORY_IMAGE);
            setupCategoryView(rootView.findViewById(R.id.storage_audio), CATEGORY_AUDIO);
            setupCategoryView(rootView.findViewById(R.id.storage_app), CATEGORY_APPS);
        });
    }

    private void updateStorageText(int category, String storageStr) {
        // The text is set on the main thread; a category with no registered view is skipped.
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView storageView = getStorageView(category);
            if (storageView != null) {
                storageView.setText(storageStr);
            }
        });
    }

    // Main-thread handler for delayed refreshes; it reloads categories 0 through 3 in order.
    // Returning false lets the Handler's own handleMessage run too, and the base implementation
    // does nothing.
    private final Handler uiHandler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case MSG_UPDATE_STORAGE:
                for (int category = CATEGORY_TOTAL; category <= CATEGORY_APPS; ++category) {
                    loadStorageInfo(category);
                }
                break;
            default:
                break;
        }
        return false;
    });

    // Each call starts its own thread, so a refresh of all four categories runs four loads at
    // once, and their results can arrive in any order.
    private void loadStorageInfo(int category) {
        new Thread(() -> {
            String uiStr;
            switch (category) {
                case CATEGORY_TOTAL:
                    StorageSpaceInfo storageSpaceInfo = new StorageSpaceInfo();
                    ProgressBar progressBar = rootView.findViewById(R.id.progressbar);
                    long totalBytes = storageSpaceInfo.getTotalCapacity();
                    long availBytes = storageSpaceInfo.getAvailableBytes();
                    // Progress is the used share as a whole percent. For example, total 32000 and
                    // available 8000 give 24000*100/32000 = 75. Multiplying before dividing in
                    // long arithmetic keeps the fraction from truncating to 0.
                    progressBar.setProgress((int)((totalBytes - availBytes) * 100 / totalBytes));

                    uiStr = StorageFormatter.formatUsage(getContext(), totalBytes, availBytes);
                    break;
                case CATEGORY_IMAGE:
                case CATEGORY_AUDIO:
                case CATEGORY_APPS:
                    uiStr = formatStorageSize(category);
                    break;
                default:
                   // Unknown categories post nothing.
                   return;
            }
            updateStorageText(category, uiStr);
        }).start();
    }

    // Coalesces bursts of content changes into one delayed refresh.
    @Override
    public void onContentChanged() {
        // The new message is obtained before pending ones are removed, so only it stays queued.
        // Changes less than 500 ms apart keep restarting the wait.
        Message msg = uiHandler.obtainMessage(MSG_UPDATE_STORAGE);
        uiHandler.removeMessages(MSG_UPDATE_STORAGE);
        uiHandler.sendMessageDelayed(msg, MSG_UPDATE_DELAY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context activity = getContext();
        if (activity == null) return;
        // Keeps the application context, which stays valid across activity recreation, for
        // formatting, repositories and the observer.
        this.appContext = activity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // This fragment is passed as the ContentChangeListener, together with a handler on the
        // main looper.
        this.mediaObserver = new MediaObserver(this.appContext, new Handler(Looper.getMainLooper()), this);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.storage_fragment, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // rootView must be set before setupViews, because its posted runnable and the load threads
        // look up views through it.
        this.rootView = root;

        this.setupViews();

        this.mediaObserver.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in onViewCreated.
        this.mediaObserver.unregister();
    }
}
