// Stand-in for Play services' telemetry service (the host side), which is not served here: the binder
// that receives the records that clients send under the telemetry service's descriptor.
package client;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class TelemetryServiceBinder extends Binder {

    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    private final List<TelemetryRecord> received = new ArrayList<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        synchronized (received) {
            received.add(data.readInt() != 0 ? TelemetryRecord.CREATOR.createFromParcel(data) : null);
        }
        return true;
    }

    public List<TelemetryRecord> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }
}
