package com.google.android.gms.common.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface with two remote calls; either may throw RemoteException.
 */
public interface l1 extends IInterface {
    d.a.a.a.b.c_2 b() throws RemoteException;
    int c() throws RemoteException;
}
