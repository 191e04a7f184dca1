// Stand-in for TaskApiCall, one call on a connected client under the shrunk name that the decompiled code calls. The real one only works with
// Google Play services on the device, which these machines lack; a
// gives its builder.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.i;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.function.BiConsumer;

public final class y {
    private final BiConsumer<i, TaskCompletionSource<Object>> call;

    y(BiConsumer<i, TaskCompletionSource<Object>> call) {
        this.call = call;
    }

    public static x a() {
        return new x();
    }

    public void run(i client, TaskCompletionSource<Object> source) {
        call.accept(client, source);
    }
}
