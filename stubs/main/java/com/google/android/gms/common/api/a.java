// Stand-in for Api.AbstractClientBuilder under the shrunk name that the decompiled code calls. The real one only works with
// Google Play services on the device, which these machines lack; b is buildClient.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.s;

public abstract class a {
    public abstract i b(Context context, Looper looper, s clientSettings, Object apiOptions,
                        com.google.android.gms.common.api.internal.i connectionCallbacks,
                        com.google.android.gms.common.api.internal.t connectionFailedListener);
}
