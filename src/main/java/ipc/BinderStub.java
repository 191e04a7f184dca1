/*
 * Base for a local Binder object that registers itself under an interface descriptor and routes
 * incoming calls. Codes above 16777215, Binder's last user call code, go to Binder's own handling
 * first. Lower codes must carry the matching interface token. Any call not already handled reaches
 * the subclass's handleTransaction.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {
    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    protected abstract boolean handleTransaction(int transactionCode, Parcel data, Parcel reply, int flags);

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean stopProcessing = false;
        if (code > 16777215) {
            stopProcessing = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        if (stopProcessing) {
            return true;
        }
        return handleTransaction(code, data, reply, flags);
    }
}
