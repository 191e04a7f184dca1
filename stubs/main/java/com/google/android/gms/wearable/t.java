// Stand-in for com.google.android.gms.wearable.Wearable under the shrunk name that the decompiled code
// calls: a is getDataClient and b is getMessageClient. Both hand out the one stand-in client n of this
// process, since the real clients need Google Play services on the watch.
package com.google.android.gms.wearable;

import android.content.Context;

public final class t {
    private static final n CLIENT = new n();

    private t() {
    }

    public static n a(Context context) {
        return CLIENT;
    }

    public static n b(Context context) {
        return CLIENT;
    }
}
