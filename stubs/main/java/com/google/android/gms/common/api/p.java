// Stand-in for GoogleApi.Settings under the shrunk name that the decompiled code calls. The real one only works with
// Google Play services on the device, which these machines lack; c is the default.
package com.google.android.gms.common.api;

public final class p {
    public static final p c = new p();

    private p() {
    }
}
