/*
 * Declares the client-side interface that sends one zaaa telemetry record to the bound service.
 */
package com.google.android.gms.common.internal.k0;

import android.os.IInterface;

import com.google.android.gms.common.internal.zaaa;

public interface b_2 extends IInterface {
    void d(zaaa telemetryData);
}
