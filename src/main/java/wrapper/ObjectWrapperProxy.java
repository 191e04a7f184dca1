package wrapper;

import android.os.IBinder;

public final class ObjectWrapperProxy extends d.a.a.a.c.b.b_2 implements IObjectWrapper {
    /**
     * Created by ObjectWrapperStub.asObjectWrapper when the binder has no local IObjectWrapper.
     */
    ObjectWrapperProxy(IBinder remote) {
        super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
