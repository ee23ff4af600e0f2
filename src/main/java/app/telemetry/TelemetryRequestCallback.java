package app.telemetry;

import apicall.RemoteTaskCall;

import com.google.android.gms.tasks.TaskCompletionSource;

import client.ServiceClientBase;
import client.TelemetryRecord;

public final class TelemetryRequestCallback implements RemoteTaskCall {
    public final TelemetryRecord request;

    public TelemetryRequestCallback(TelemetryRecord request) {
        this.request = request;
    }

    @Override
    public final void run(Object taskApiCall, Object taskOfResult) {
        TelemetryRecord request = this.request;
        // Must be the TelemetryServiceClient built for this API, or the cast throws.
        ServiceClientBase taskApiImpl = (TelemetryServiceClient) taskApiCall;
        TaskCompletionSource<Void> taskCompletionSource = (TaskCompletionSource<Void>) taskOfResult;
        int version = TelemetryClient.VERSION;
        ((ClientTelemetryService) taskApiImpl.getService()).sendTelemetryData(request);
        taskCompletionSource.setResult(null);
    }
}
