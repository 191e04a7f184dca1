// Stand-in for Api: a name, the builder of its clients and their key under the shrunk name that the decompiled code calls. The real one only works with
// Google Play services on the device, which these machines lack.
package com.google.android.gms.common.api;

public final class k {
    final a clientBuilder;

    /** Only the builder is used here: one client is built per call, so no key or name tells clients apart. */
    public k(String name, a clientBuilder, j clientKey) {
        this.clientBuilder = clientBuilder;
    }
}
