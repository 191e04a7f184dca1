// Stand-in for GoogleApiClient.ConnectionCallbacks under the shrunk name that the decompiled code calls. The real one only works with
// Google Play services on the device, which these machines lack.
package com.google.android.gms.common.api.internal;

public interface i {
}
