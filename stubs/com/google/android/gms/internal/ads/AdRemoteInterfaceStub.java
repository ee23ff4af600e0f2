// Stand-in for the stub of the ads SDK's remote interface AdRemoteInterface, which is not served here.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public abstract class AdRemoteInterfaceStub {

    /** Wraps the binder in an AdRemoteInterface whose asBinder gives it back. */
    public static AdRemoteInterface asInterface(final IBinder binder) {
        return new AdRemoteInterface() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
