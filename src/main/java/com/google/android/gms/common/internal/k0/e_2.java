/*
 * Connection client for the telemetry service. It supplies the service interface name and the
 * start action used to bind, and turns the returned binder into a b_2. r uses a local b_2 from
 * queryLocalInterface when the binder offers one, and otherwise wraps the binder in the a proxy.
 */
package com.google.android.gms.common.internal.k0;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.i;
import com.google.android.gms.common.internal.s;
import com.google.android.gms.common.internal.t;

public final class e_2 extends t {

    public e_2(Context context, Looper looper, s clientSettings, i connectionCallbacks, com.google.android.gms.common.api.internal.t onConnectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    protected final String B() {
        // Must match the descriptor given to the a proxy and queried in r, or the local lookup and
        // the remote calls would use different names.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String C() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean F() {
        return true;
    }

    @Override
    public final int p() {
        return 203390000;
    }

    @Override
    protected final IInterface r(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // A local object implementing b_2 is returned directly, so its calls skip parceling; any
        // other binder falls through to the proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof b_2) {
            return (b_2) queryLocalInterface;
        }
        return new a(iBinder);
    }

    @Override
    public final Feature[] u() {
        return ipc.FeatureConstants.FEATURES;
    }
}
