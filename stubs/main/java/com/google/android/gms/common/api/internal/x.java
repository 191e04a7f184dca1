// Stand-in for TaskApiCall.Builder under the shrunk name that the decompiled code calls. The real one only works with
// Google Play services on the device, which these machines lack: d is setFeatures, c
// setAutoResolveMissingFeatures, b run and a build. Features are not checked: no Google Play services
// here lists the ones it has.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.i;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.function.BiConsumer;

public final class x {
    private BiConsumer<i, TaskCompletionSource<Object>> call;

    x() {
    }

    public x d(Feature... features) {
        return this;
    }

    public x c(boolean autoResolveMissingFeatures) {
        // The flag is dropped, unlike TaskApiCall.Builder, which keeps it for the call.
        return this;
    }

    public x b(BiConsumer<i, TaskCompletionSource<Object>> call) {
        this.call = call;
        return this;
    }

    public y a() {
        return new y(call);
    }
}
