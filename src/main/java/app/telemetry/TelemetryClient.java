package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.api.internal.g_2;

import api.ApiBase;
import api.ApiDefinition;

import client.TelemetryOptions;
import client.TelemetryRecord;
import client.TelemetrySender;

import featureset.TelemetryFeatures;

import tasks.ResultTask;

public final class TelemetryClient extends ApiBase implements TelemetrySender {

    public static final int VERSION;
    private static final ApiDefinition.ClientKey CLIENT_KEY;
    private static final ApiDefinition.ClientBuilder CLIENT_BUILDER;
    private static final ApiDefinition API;

    static {
        VERSION = 0;
        CLIENT_KEY = new ApiDefinition.ClientKey();
        CLIENT_BUILDER = new TelemetryClientFactory();
        API = new ApiDefinition("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);
    }

    public TelemetryClient(Context context, TelemetryOptions clientSettings) {
        super(context, API, clientSettings, ApiBase.Settings.DEFAULT);
    }

    @Override
    public final ResultTask sendData(TelemetryRecord telemetryData) {
        g_2.a_2 builder = g_2.a();
        builder.d(TelemetryFeatures.TELEMETRY_FEATURE);
        builder.c(false);
        builder.b(new TelemetryRequestCallback(telemetryData));
        return submit(builder.a());
    }
}
