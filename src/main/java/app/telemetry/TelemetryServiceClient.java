/*
 * Connects TelemetryClient to the platform telemetry service. It gives the base
 * RemoteServiceClient the start action, the service descriptor, the required features and the
 * request extras built from the options. createServiceInterface turns the returned binder into the
 * ClientTelemetryService that TelemetryRequestCallback later gets through getService.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import apicall.ConnectionFailureListener;
import apicall.ConnectionListener;

import client.ConnectionSettings;
import client.RemoteServiceClient;
import client.TelemetryOptions;

import com.google.android.gms.common.Feature;

import featureset.TelemetryFeatures;

public final class TelemetryServiceClient extends RemoteServiceClient {
    private final TelemetryOptions options;

    public TelemetryServiceClient(Context context, Looper looper, ConnectionSettings clientSpecialization, TelemetryOptions apiOptions, ConnectionListener connectionCallbacks, ConnectionFailureListener connectionFailedListener) {
        super(context, looper, 270, clientSpecialization, connectionCallbacks, connectionFailedListener);
        this.options = apiOptions;
    }

    @Override
    protected final Bundle getRequestExtras() {
        // The options are sent with the request as a Bundle built by TelemetryOptions.toBundle.
        return this.options.toBundle();
    }

    @Override
    protected final String getServiceDescriptor() {
        return ClientTelemetryService.DESCRIPTOR;
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean isFlagEnabled() {
        return true;
    }

    @Override
    public final int getMinimumVersion() {
        return 203400000;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        ClientTelemetryService clientTelemetryService;
        // A null binder yields no service object. When the binder has a local interface for this
        // descriptor, that object is used directly; otherwise the binder is wrapped in a new
        // ClientTelemetryService.
        if (iBinder == null) {
            clientTelemetryService = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface(ClientTelemetryService.DESCRIPTOR);
            if (queryLocalInterface instanceof ClientTelemetryService) {
                clientTelemetryService = (ClientTelemetryService) queryLocalInterface;
            } else {
                clientTelemetryService = new ClientTelemetryService(iBinder);
            }
        }
        return clientTelemetryService;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return TelemetryFeatures.API_FEATURES;
    }
}
