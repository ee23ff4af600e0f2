// Stand-in for Play services' telemetry feature set, which is not served here.
package featureset;

import com.google.android.gms.common.Feature;

public final class TelemetryFeatures {

    public static final Feature TELEMETRY_FEATURE = new Feature("CLIENT_TELEMETRY", 1);

    public static final Feature[] API_FEATURES = new Feature[]{TELEMETRY_FEATURE};
}
