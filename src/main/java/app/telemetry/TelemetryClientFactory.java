/*
 * Builds the connection-level client for TelemetryClient's API definition. The generic options
 * object is cast to TelemetryOptions, and the remaining arguments are passed unchanged to a new
 * TelemetryServiceClient.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import api.ApiDefinition;

import apicall.ConnectionFailureListener;
import apicall.ConnectionListener;

import client.ConnectionSettings;
import client.TelemetryOptions;

final class TelemetryClientFactory extends ApiDefinition.ClientBuilder {
    @Override
    public final ApiDefinition.Client buildClient(Context context, Looper looper, ConnectionSettings connectionSettings, Object options, ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
        TelemetryOptions clientSettings = (TelemetryOptions) options;
        return new TelemetryServiceClient(context, looper, connectionSettings, clientSettings, connectionListener, failureListener);
    }
}
