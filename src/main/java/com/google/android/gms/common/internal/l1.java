/*
 * Binder interface with two remote calls: b returns a wrapped object and c returns an int.
 */
package com.google.android.gms.common.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface l1 extends IInterface {
    wrapper.IObjectWrapper b() throws RemoteException;
    int c() throws RemoteException;
}
