/*
 * Builder that the d_2 API uses to create each client. b casts the options to
 * com.google.android.gms.common.api.f but does not use them, and returns a new e_2 built from the
 * given context, looper, settings and callbacks.
 */
package com.google.android.gms.common.internal.k0;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.internal.t;
import com.google.android.gms.common.internal.s;

final class f extends com.google.android.gms.common.api.a {

    @Override
    public final i b(Context context, Looper looper, s clientSettings, Object options, com.google.android.gms.common.api.internal.i connectionCallbacks, t connectionFailedListener) {
        com.google.android.gms.common.api.f clientOptions = (com.google.android.gms.common.api.f) options;
        return new e_2(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
