// Stand-in for the shrunk name of com.google.android.gms.wearable.PutDataMapRequest that the
// decompiled code calls, over the real class: b is create, c is getDataMap (the same map each call)
// and a is asPutDataRequest.
package com.google.android.gms.wearable;

public final class q {
    private final PutDataMapRequest request;
    private final l dataMap = new l();

    private q(PutDataMapRequest request) {
        this.request = request;
    }

    public static q b(String path) {
        return new q(PutDataMapRequest.create(path));
    }

    public l c() {
        return dataMap;
    }

    public PutDataRequest a() {
        request.getDataMap().putAll(dataMap);
        return request.asPutDataRequest();
    }
}
