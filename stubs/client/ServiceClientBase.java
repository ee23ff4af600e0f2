// Stand-in for Play services' base service client, which is not served here: holds the connected
// service's interface.
package client;

import android.os.IInterface;

public abstract class ServiceClientBase {

    IInterface service;

    public IInterface getService() {
        if (service == null) {
            throw new IllegalStateException("Not connected");
        }
        return service;
    }
}
