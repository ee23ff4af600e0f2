// Stand-in for the renamed stub of the ads SDK's remote interface ly, which is not served here.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public abstract class ky {

    /** Wraps the binder in an ly whose asBinder gives it back. */
    public static ly E5(final IBinder binder) {
        return new ly() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
