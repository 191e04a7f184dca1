// Stand-in for Google Play services' client telemetry service, which these machines lack: a binder
// that answers transaction 1 of IClientTelemetryService by reading the TelemetryData and logging it.
// A test binds it to the service's start action.
package host;

import android.os.Parcel;
import android.util.Log;

import com.google.android.gms.common.internal.zaaa;

import ipc.BinderStub;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TelemetryServiceStandIn extends BinderStub {
    public final List<zaaa> received = new CopyOnWriteArrayList<>();

    public TelemetryServiceStandIn() {
        super("com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    protected boolean handleTransaction(int transactionCode, Parcel data, Parcel reply, int flags) {
        if (transactionCode != 1) {
            return false;
        }
        zaaa telemetryData = data.readInt() == 0 ? null : zaaa.CREATOR.createFromParcel(data);
        Log.i("TelemetryService", "logged telemetry data " + telemetryData);
        received.add(telemetryData);
        return true;
    }
}
