/*
 * Client subclass that passes fixed settings to f1.f_2 and turns a service IBinder into an
 * interface object; its other overrides return constant strings and a constant number.
 */
package phenotype.client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class PhenotypeClient extends f1.f_2 {
    public PhenotypeClient(Context context, Looper looper, f1.c_2 clientSettings, c1.e_2.a_2 connectionCallbacks, c1.e_2.b_2 connectionFailedListener) {
        super(context, looper, 51, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected final String B() {
        // This is the same descriptor string that r passes to queryLocalInterface, so the two must
        // stay equal.
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    @Override
    protected final String C() {
        return "com.google.android.gms.phenotype.service.START";
    }

    @Override
    public final int p() {
        return 11925000;
    }

    @Override
    protected final IInterface r(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        // A local object is used directly when it is a PhenotypeService; otherwise the binder is
        // wrapped in a new PhenotypeServiceProxy.
        return queryLocalInterface instanceof PhenotypeService ? (PhenotypeService) queryLocalInterface : new PhenotypeServiceProxy(iBinder);
    }
}
