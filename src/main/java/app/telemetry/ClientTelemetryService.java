package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import client.TelemetryRecord;

/**
 * The client's proxy for the telemetry service's binder: sends each record under the service's
 * descriptor.
 */
public class ClientTelemetryService implements IInterface {

    static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    private final IBinder remote;

    public ClientTelemetryService(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Sends the record one way; a failed transaction throws IllegalStateException.
     */
    public void sendTelemetryData(TelemetryRecord record) {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(1);
            record.writeToParcel(data, 0);
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException("Telemetry service is gone", e);
        } finally {
            data.recycle();
        }
    }
}
