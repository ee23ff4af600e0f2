// Stand-in for Play services' feature descriptor under the name the telemetry client uses: the real
// Feature from play-services-basement.
package common;

import com.google.android.gms.common.Feature;

public class ApiFeature extends Feature {

    public ApiFeature(String name, long version) {
        super(name, version);
    }

    /** Whether this feature, offered by a service, covers the required one. */
    public boolean covers(ApiFeature required) {
        return getName().equals(required.getName()) && getVersion() >= required.getVersion();
    }
}
