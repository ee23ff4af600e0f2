// Stand-in for Play services' telemetry logging options, which are not served here.
package client;

import android.os.Bundle;

public class TelemetryOptions {

    private final String api;

    /** api: the name the records are logged under, or null. */
    public TelemetryOptions(String api) {
        this.api = api;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("api", api);
        return bundle;
    }
}
