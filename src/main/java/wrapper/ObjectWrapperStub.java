package wrapper;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

public class ObjectWrapperStub extends d.a.a.a.c.b.a implements IObjectWrapper {
    public ObjectWrapperStub() {
        super("com.google.android.gms.dynamic.IObjectWrapper");
    }

    @RecentlyNonNull
    public static IObjectWrapper asObjectWrapper(@RecentlyNonNull IBinder binder) {
        // A null binder yields null.
        if (binder == null) return null;
        IInterface  localIInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        // A same-process implementation is returned directly. Only foreign binders get wrapped in
        // a proxy.
        if ((localIInterface instanceof IObjectWrapper)) return (IObjectWrapper) localIInterface;
        return new ObjectWrapperProxy(binder);
    }
}
