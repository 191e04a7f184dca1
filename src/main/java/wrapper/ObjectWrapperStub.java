/*
 * Local side of IObjectWrapper, registered under the descriptor string the proxy writes into its
 * requests, plus a helper that turns a raw binder into an IObjectWrapper.
 */
package wrapper;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import androidx.annotation.RecentlyNonNull;

public class ObjectWrapperStub extends ipc.BinderStub implements IObjectWrapper {
    public ObjectWrapperStub() {
        super("com.google.android.gms.dynamic.IObjectWrapper");
    }

    @RecentlyNonNull
    public static IObjectWrapper asObjectWrapper(@RecentlyNonNull IBinder binder) {
        // A null binder gives null, a binder whose local interface is an IObjectWrapper gives that
        // object itself, and any other binder is wrapped in a new proxy.
        if (binder == null) return null;
        IInterface  localIInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        if ((localIInterface instanceof IObjectWrapper)) return (IObjectWrapper) localIInterface;
        return new ObjectWrapperProxy(binder);
    }

    // The wrapper carries its object in-process only, so no transaction of its own is answered.
    @Override
    protected boolean handleTransaction(int transactionCode, Parcel data, Parcel reply, int flags) {
        return false;
    }
}
