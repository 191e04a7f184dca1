/*
 * Client side of IObjectWrapper: a RemoteProxy bound to the same descriptor the stub attaches.
 */
package wrapper;

import android.os.IBinder;

public final class ObjectWrapperProxy extends ipc.RemoteProxy implements IObjectWrapper {
    ObjectWrapperProxy(IBinder remote) {
        super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
