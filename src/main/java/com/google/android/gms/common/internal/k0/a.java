/*
 * Forwards telemetry data to a remote service. d writes the zaaa into a fresh request parcel from
 * RemoteProxy and sends it as a one-way transaction with code 1, so the caller gets no reply.
 */
package com.google.android.gms.common.internal.k0;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.zaaa;

import ipc.RemoteProxy;
import ipc.ParcelWriter;

// Binder proxy for the client telemetry service.
public final class a extends RemoteProxy implements b_2 {
    a(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    public final void d(zaaa telemetryData) {
        Parcel parcel = newRequestParcel();
        ParcelWriter.writeParcelable(parcel, telemetryData);
        transactOneway(1, parcel);
    }
}
