// Stand-in for Api: a name, the builder of its clients and their key under the shrunk name that the decompiled code calls. The real one only works with
// Google Play services on the device, which these machines lack.
package com.google.android.gms.common.api;

public final class k {
    final String name;
    final a clientBuilder;
    final j clientKey;

    public k(String name, a clientBuilder, j clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }
}
