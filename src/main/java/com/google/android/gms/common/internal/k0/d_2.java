/*
 * Public entry point for sending telemetry. d wraps a zaaa in a call that runs against the
 * connected e_2 client: it fetches the client's bound b_2 service, sends the data and completes
 * the task with null. The static key, the builder f and the API k together tell the q base how to
 * create that client.
 */
package com.google.android.gms.common.internal.k0;

import android.content.Context;

import com.google.android.gms.common.api.g;
import com.google.android.gms.common.api.internal.x;
import com.google.android.gms.common.api.internal.y;
import com.google.android.gms.common.api.j;
import com.google.android.gms.common.api.k;
import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.internal.m0;
import com.google.android.gms.common.internal.zaaa;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import ipc.FeatureConstants;

public final class d_2 extends q implements m0 {
    /**
     * The key and the builder must be declared above API, because static fields initialize in
     * order and API is built from both.
     */
    private static final j CLIENT_KEY = new j();
    private static final com.google.android.gms.common.api.a CLIENT_BUILDER = new f();
    /**
     * API named ClientTelemetry.API; its builder is an f, so every client built for it is an e_2.
     */
    private static final k API = new k("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);

    public d_2(Context context) {
        super(context, API, g.b, p.c);
    }

    @Override
    public final Task d(zaaa telemetryData) {
        x builder = y.a();
        builder.d(FeatureConstants.CLIENT_TELEMETRY_FEATURE);
        builder.c(false);
        // Sends the data through the bound service, then completes the task.
        builder.b((client, taskSource) -> {
            ((b_2) ((e_2) client).A()).d(telemetryData);
            ((TaskCompletionSource) taskSource).setResult(null);
        });
        // c receives the built call. The returned Task completes with null once the send call on
        // the service returns, without any answer from the service.
        return c(builder.a());
    }
}
