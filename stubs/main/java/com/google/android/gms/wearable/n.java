// Stand-in for the Wearable data and message clients (Wearable.getDataClient and getMessageClient,
// which the code reaches through t): the real ones talk to the paired phone only through Google Play
// services on the watch, which these machines lack. It keeps the data items by URI (a put replaces,
// a delete removes the items at or under the URI) and logs, under the tag "Phone", every item and
// message as the phone gets them.
package com.google.android.gms.wearable;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class n {
    public static final String TAG = "Phone";

    private final Map<Uri, j> items = new LinkedHashMap<>();
    private int lastRequestId;

    /** putDataItem */
    public synchronized Task<j> p(PutDataRequest request) {
        j item = new j(request);
        // The URI is kept as given, whereas the real data client fills in the local node as host.
        items.put(item.getUri(), item);
        Log.i(TAG, "data item put: " + item);
        return Tasks.forResult(item);
    }

    /** deleteDataItems: the items at or under uri, of any node when its host is * or absent. */
    public synchronized Task<Integer> o(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        String host = uri.getHost();
        int count = 0;
        for (Iterator<j> it = items.values().iterator(); it.hasNext(); ) {
            Uri itemUri = it.next().getUri();
            boolean hostMatches = host == null || host.isEmpty() || host.equals("*") || host.equals(itemUri.getHost());
            String itemPath = itemUri.getPath();
            if (hostMatches && (itemPath.equals(path) || itemPath.startsWith(path.endsWith("/") ? path : path + "/"))) {
                it.remove();
                count++;
            }
        }
        Log.i(TAG, "data items deleted under " + uri + ": " + count);
        return Tasks.forResult(count);
    }

    /** sendMessage */
    public synchronized Task<Integer> o(String nodeId, String path, byte[] data) {
        // Any node id succeeds and nothing is sent, whereas the real client fails for a node that
        // is not connected.
        Log.i(TAG, "message to " + nodeId + " on " + path + ": " + new String(data, StandardCharsets.UTF_8));
        return Tasks.forResult(++lastRequestId);
    }

    /** The data items held now, oldest first. */
    public synchronized List<j> items() {
        return new ArrayList<>(items.values());
    }
}
