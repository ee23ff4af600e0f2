/*
 * Performs one telemetry send. It casts the client to TelemetryServiceClient, sends the stored
 * record through that client's ClientTelemetryService, and then completes the task with a null
 * result.
 */
package app.telemetry;

import apicall.RemoteTaskCall;

import com.google.android.gms.tasks.TaskCompletionSource;

import client.TelemetryRecord;

public final class TelemetryRequestCallback implements RemoteTaskCall {
    public final TelemetryRecord request;

    public TelemetryRequestCallback(TelemetryRecord request) {
        this.request = request;
    }

    @Override
    public final void run(Object client, Object taskSource) {
        TelemetryServiceClient serviceClient = (TelemetryServiceClient) client;
        ((ClientTelemetryService) serviceClient.getService()).sendTelemetryData(request);
        ((TaskCompletionSource<Void>) taskSource).setResult(null);
    }
}
