// Stand-in for GmsClient under the shrunk name that the decompiled code calls. The real one only works with
// Google Play services on the device, which these machines lack: connect binds the service that
// the client names by its start action in Google Play services' package, and A (getService) gives
// the interface that r made of its binder. Dynamic lookup, the minimum version and the features are
// not checked.
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.i;

import java.util.function.Consumer;

public abstract class t implements i {
    private final Context context;
    private IInterface service;

    protected t(Context context, Looper looper, int serviceId, s clientSettings,
                com.google.android.gms.common.api.internal.i connectionCallbacks,
                com.google.android.gms.common.api.internal.t connectionFailedListener) {
        // The looper, id, settings and callbacks are dropped, unlike GmsClient, which reports
        // connection results to the callbacks.
        this.context = context;
    }

    protected abstract String B();

    protected abstract String C();

    protected abstract boolean F();

    public abstract int p();

    protected abstract IInterface r(IBinder binder);

    public abstract Feature[] u();

    public final IInterface A() {
        return service;
    }

    public final void connect(Runnable onConnected, Consumer<Exception> onFailed) {
        Intent intent = new Intent(C()).setPackage("com.google.android.gms");
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = r(binder);
                onConnected.run();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // A lost service is only forgotten, whereas GmsClient tells its callbacks that the
                // connection is suspended.
                service = null;
            }
        };
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            onFailed.accept(new IllegalStateException("No service answers " + C()));
        }
    }
}
