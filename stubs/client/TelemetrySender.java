// Stand-in for Play services' telemetry logging client interface, which is not served here.
package client;

import tasks.ResultTask;

public interface TelemetrySender {

    ResultTask sendData(TelemetryRecord telemetryData);
}
