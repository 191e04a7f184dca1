// Stand-in for TelemetryLoggingClient under the shrunk name that the decompiled code calls. The real one only works with
// Google Play services on the device, which these machines lack; d logs the telemetry data.
package com.google.android.gms.common.internal;

import com.google.android.gms.tasks.Task;

public interface m0 {
    Task d(zaaa telemetryData);
}
