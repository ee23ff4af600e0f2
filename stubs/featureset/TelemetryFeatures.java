// Stand-in for Play services' telemetry feature set, which is not served here.
package featureset;

import common.ApiFeature;

public final class TelemetryFeatures {

    public static final ApiFeature TELEMETRY_FEATURE = new ApiFeature("CLIENT_TELEMETRY", 1);

    public static final ApiFeature[] API_FEATURES = new ApiFeature[]{TELEMETRY_FEATURE};
}
