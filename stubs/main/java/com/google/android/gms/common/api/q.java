// Stand-in for GoogleApi under the shrunk name that the decompiled code calls. The real one only works with
// Google Play services on the device, which these machines lack: c (doBestEffortWrite) builds
// the client from the Api's builder, connects it to the service that the client names, runs the call
// with a TaskCompletionSource and returns its task.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.api.internal.y;
import com.google.android.gms.common.internal.s;
import com.google.android.gms.common.internal.t;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class q {
    private final Context context;
    private final k api;
    private final f options;

    public q(Context context, k api, f options, p settings) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.api = api;
        this.options = options;
    }

    protected <R> Task<R> c(y call) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // Each call builds and binds a new client with null callbacks, unlike GoogleApi, which
        // shares one managed connection per API.
        t client = (t) api.clientBuilder.b(context, context.getMainLooper(), new s(), options, null, null);
        client.connect(() -> call.run(client, source), source::setException);
        @SuppressWarnings("unchecked")
        Task<R> task = (Task<R>) (Task<?>) source.getTask();
        return task;
    }
}
