// Stand-in for Play services' platform version checks, which are not served here.
package o2;

import android.os.Build;

public final class SdkVersion {

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
