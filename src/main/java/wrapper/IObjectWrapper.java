/*
 * Binder interface with no methods of its own, implemented by ObjectWrapperStub and
 * ObjectWrapperProxy.
 */
package wrapper;

import android.os.IInterface;

public abstract interface IObjectWrapper extends IInterface {
}
