/*
 * Checks, under Robolectric, the library code bundled with the app: a shared package-manager
 * wrapper, a wearable status code, the IObjectWrapper stub and proxy, one-way transactions through
 * RemoteProxy, and telemetry sent to a bound service. Calls between binders in one process run
 * synchronously, so results recorded in onTransact or in the reply parcel can be asserted right
 * after the call. The one test that binds a service pumps the main looper through Host.runUntil,
 * because the binding completes there.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.k0.d_2;
import com.google.android.gms.common.internal.zaaa;
import com.google.android.gms.common.j.a;
import com.google.android.gms.common.j.b_2;
import com.google.android.gms.common.internal.zao;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.internal.l1;

import host.TelemetryServiceStandIn;

import ipc.RemoteProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Host;

import wrapper.IObjectWrapper;
import wrapper.ObjectWrapperProxy;
import wrapper.ObjectWrapperStub;

import java.util.ArrayList;

/** The pieces of Google Play services that the app carries, and their binders. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void packageLookupsGoThroughOneSharedWrapper() throws Exception {
        int uid = Host.installApp("watch.face", 1, 1);
        // Two calls with the same application context must return the identical instance, which
        // assertSame checks.
        a wrapper = b_2.a(Host.app());

        assertSame(wrapper, b_2.a(Host.app()));
        assertEquals(uid, wrapper.a("watch.face", 0).uid);
        assertEquals("watch.face", wrapper.b("watch.face").toString());
        assertEquals("watch.face", wrapper.c("watch.face", 0).packageName);
        // An unknown package must surface as PackageManager.NameNotFoundException rather than
        // null.
        assertThrows(PackageManager.NameNotFoundException.class, () -> wrapper.c("no.such.app", 0));
        assertTrue(wrapper.d(uid, "watch.face"));
        // The uid from installApp matches, while the next uid (uid + 1) must not match the same
        // package.
        assertFalse(wrapper.d(uid + 1, "watch.face"));
    }

    @Test
    public void wearableStatusCarriesTheCodeAndItsName() {
        // The status must keep the numeric code and also carry the matching constant name as its
        // message.
        Status status = l1.a(4000);

        assertEquals(4000, status.getStatusCode());
        assertEquals("TARGET_NODE_NOT_CONNECTED", status.getStatusMessage());
    }

    @Test
    public void objectWrapperBindersAnswerAsIObjectWrapper() throws Exception {
        ObjectWrapperStub stub = new ObjectWrapperStub();
        // A binder that is already this stub comes back as itself, with no proxy around it.
        assertSame(stub, ObjectWrapperStub.asObjectWrapper(stub));
        assertEquals("com.google.android.gms.dynamic.IObjectWrapper", stub.getInterfaceDescriptor());

        Binder other = new Binder();
        // This binder answers a different descriptor, so the lookup cannot find a local
        // IObjectWrapper. It must fall back to a proxy that still wraps this exact binder.
        other.attachInterface(() -> other, "some.other.Interface");
        IObjectWrapper proxy = ObjectWrapperStub.asObjectWrapper(other);
        assertTrue(proxy instanceof ObjectWrapperProxy);
        assertSame(other, proxy.asBinder());

        // A null binder gives null instead of a proxy.
        assertNull(ObjectWrapperStub.asObjectWrapper(null));
    }

    @Test
    public void binderStubRefusesACallWithoutItsInterfaceToken() throws Exception {
        ObjectWrapperStub stub = new ObjectWrapperStub();
        Parcel withToken = Parcel.obtain();
        Parcel withoutToken = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        withToken.writeInterfaceToken("com.google.android.gms.dynamic.IObjectWrapper");
        withoutToken.writeInt(1);

        // The binder writes what the call threw into the reply, as it does between processes.
        assertFalse(stub.transact(1, withToken, reply, 0));
        // The call with the right token raises nothing, so readException returns normally.
        reply.readException();
        // Without the token the stub still reports the call as handled, but the reply it wrote
        // carries a SecurityException.
        assertTrue(stub.transact(1, withoutToken, reply, 0));
        assertThrows(SecurityException.class, reply::readException);
    }

    @Test
    public void remoteProxyTransactsTheCodeItIsGiven() {
        int[] seen = new int[2];
        // onTransact records the code and flags it was called with, so the test can see what the
        // proxy sent.
        IBinder binder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                seen[0] = code;
                seen[1] = flags;
                return true;
            }
        };
        // The anonymous subclass's instance initializer is the only place the protected
        // transactOneway and newRequestParcel can be reached from this test.
        new RemoteProxy(binder, "some.Interface") {
            {
                transactOneway(7, newRequestParcel());
            }
        };

        assertEquals(7, seen[0]);
        // The proxy must add FLAG_ONEWAY to the call.
        assertEquals(IBinder.FLAG_ONEWAY, seen[1]);
    }

    @Test
    public void telemetryReachesTheTelemetryService() {
        TelemetryServiceStandIn service = new TelemetryServiceStandIn();
        // Binding to this action in this package now reaches the test's service object, so the
        // library's bind lands in the test.
        shadowOf(Host.app()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.common.telemetry.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "TelemetryService"), service);
        ArrayList<zao> methods = new ArrayList<>();
        methods.add(new zao(5, 7, 0, 100L, 200L));

        Task<?> task = new d_2(Host.app()).d(new zaaa(3, methods));

        // The bind and the call complete through the main looper, so the task only finishes while
        // runUntil pumps it.
        assertTrue(Host.runUntil(task::isComplete));
        assertTrue(task.isSuccessful());
        assertEquals(1, service.received.size());
        assertEquals(3, service.received.get(0).zaa());
        assertEquals(1, service.received.get(0).zab().size());
    }
}
