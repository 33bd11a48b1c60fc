/*
 * Base for IInterface implementations that keeps the IBinder and descriptor passed in; asBinder
 * returns that same binder.
 */
package phenotype.client;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BinderInterfaceBase implements IInterface {
    private final IBinder _binder;
    private final String descriptor;

    protected BinderInterfaceBase(IBinder iBinder, String descriptor) {
        this._binder = iBinder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this._binder;
    }
}
