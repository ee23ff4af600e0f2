// Stand-in for Play services' platform version checks under the name the package checks use; it hands
// on to the real PlatformVersion from play-services-basement.
package o2;

import com.google.android.gms.common.util.PlatformVersion;

public final class SdkVersion {

    public static boolean isAtLeastO() {
        return PlatformVersion.isAtLeastO();
    }
}
