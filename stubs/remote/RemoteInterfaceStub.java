// Stand-in for the stub of a Play services remote interface, which is not served here.
package remote;

import android.os.IBinder;

public abstract class RemoteInterfaceStub {

    /** Wraps the binder in an interface whose asBinder gives it back. */
    public static RemoteInterface asInterface(final IBinder binder) {
        return new RemoteInterface() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
