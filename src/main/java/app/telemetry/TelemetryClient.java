/*
 * Sends telemetry records. Each sendData call wraps the record in a TelemetryRequestCallback and
 * submits it as a task through ApiBase. The API definition ties this client to
 * TelemetryClientFactory, which builds the TelemetryServiceClient that the callback receives when
 * it runs.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

import api.ApiBase;
import api.ApiDefinition;

import client.TelemetryOptions;
import client.TelemetryRecord;
import client.TelemetrySender;

import featureset.TelemetryFeatures;

public final class TelemetryClient extends ApiBase implements TelemetrySender {

    public static final int VERSION = 0;
    private static final ApiDefinition.ClientKey CLIENT_KEY = new ApiDefinition.ClientKey();
    private static final ApiDefinition.ClientBuilder CLIENT_BUILDER = new TelemetryClientFactory();
    private static final ApiDefinition API = new ApiDefinition("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);

    public TelemetryClient(Context context, TelemetryOptions clientSettings) {
        super(context, API, clientSettings, ApiBase.Settings.DEFAULT);
    }

    @Override
    public final Task<Void> sendData(TelemetryRecord telemetryData) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(TelemetryFeatures.TELEMETRY_FEATURE);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryRequestCallback(telemetryData));
        // The returned task completes when the callback sets its result after sending the record.
        return submit(builder.build());
    }
}
