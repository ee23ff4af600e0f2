// Stand-in for Play services' telemetry logging client interface, which is not served here.
package client;

import com.google.android.gms.tasks.Task;

public interface TelemetrySender {

    Task<Void> sendData(TelemetryRecord telemetryData);
}
