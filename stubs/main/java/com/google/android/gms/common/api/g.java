// Stand-in for Api.ApiOptions.NoOptions under the shrunk name that the decompiled code calls. The real one only works with
// Google Play services on the device, which these machines lack; b is its one instance.
package com.google.android.gms.common.api;

public final class g implements f {
    public static final g b = new g();

    private g() {
    }
}
