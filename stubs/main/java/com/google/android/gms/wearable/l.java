// Stand-in for the shrunk name of com.google.android.gms.wearable.DataMap that the decompiled code
// calls: a real DataMap whose d, e, f, g and h are putAsset, putBoolean, putDataMapArrayList, putInt
// and putString.
package com.google.android.gms.wearable;

import java.util.ArrayList;

public class l extends DataMap {
    public void d(String key, Asset value) {
        putAsset(key, value);
    }

    public void e(String key, boolean value) {
        putBoolean(key, value);
    }

    public void f(String key, ArrayList<? extends DataMap> value) {
        putDataMapArrayList(key, new ArrayList<>(value));
    }

    public void g(String key, int value) {
        putInt(key, value);
    }

    public void h(String key, String value) {
        putString(key, value);
    }
}
