// Stand-in for a data item of the Wearable data layer, a DataItem: what the data client stand-in n
// keeps for one put, its URI, its DataMap bytes and the request's assets. A DataMapItem reads it back; each asset is referred to by its key.
package com.google.android.gms.wearable;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class j implements DataItem {
    private final Uri uri;
    private final Map<String, Asset> assets;
    private byte[] data;

    j(PutDataRequest request) {
        this.uri = request.getUri();
        this.data = request.getData();
        this.assets = new HashMap<>(request.getAssets());
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    @Override
    public DataItem setData(byte[] data) {
        this.data = data;
        return this;
    }

    @Override
    public Map<String, DataItemAsset> getAssets() {
        Map<String, DataItemAsset> refs = new HashMap<>();
        for (String key : assets.keySet()) {
            refs.put(key, new DataItemAsset() {
                @Override
                public String getId() {
                    return key;
                }

                @Override
                public String getDataItemKey() {
                    return key;
                }

                @Override
                public DataItemAsset freeze() {
                    return this;
                }

                @Override
                public boolean isDataValid() {
                    return true;
                }
            });
        }
        return refs;
    }

    /** The asset that a DataMapItem of this item refers to by id, with its bytes. */
    public Asset getAsset(String id) {
        return assets.get(id);
    }

    @Override
    public DataItem freeze() {
        return this;
    }

    @Override
    public boolean isDataValid() {
        return true;
    }

    @Override
    public String toString() {
        return uri + " " + DataMapItem.fromDataItem(this).getDataMap() + " (" + assets.size() + " assets)";
    }
}
