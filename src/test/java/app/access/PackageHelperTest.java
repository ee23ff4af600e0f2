/*
 * Checks the helper against Robolectric's package manager, once for this app's own package and
 * once for a package that is not installed. The first test grants a permission through the shadow
 * and reads back the label, icon, version and instant-app state. The second test expects each
 * lookup by name to fail with NameNotFoundException.
 */
package app.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageHelper helper = new PackageHelper(app);
    private final String own = "de.torrotra.skatlistenfuehrer";

    @Test
    public void answersForThisApp() throws Exception {
        // Robolectric starts with the permission denied, so the grant on the next line is what
        // changes the answer.
        assertEquals(PackageManager.PERMISSION_DENIED, helper.checkOwnPermission(Manifest.permission.ACCESS_COARSE_LOCATION));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(PackageManager.PERMISSION_GRANTED, helper.checkOwnPermission(Manifest.permission.ACCESS_COARSE_LOCATION));
        // Only the location permission was granted, so the camera permission stays denied.
        assertEquals(PackageManager.PERMISSION_DENIED, helper.checkPackagePermission(Manifest.permission.CAMERA, own));

        assertEquals(own, helper.getApplicationInfo(own, 0).packageName);
        assertEquals("Skat Listenführer", helper.getApplicationLabel(own).toString());
        assertEquals("Skat Listenführer", helper.getApplicationLabelAndIcon(own).first.toString());
        assertNotNull(helper.getApplicationLabelAndIcon(own).second);
        assertEquals("3.00-S", helper.getPackageInfo(own, 0).versionName);
        assertFalse(helper.isCallerInstantApp());
        assertFalse(InstantAppChecker.isInstantApp(app));
    }

    @Test
    public void failsForAPackageThatIsNotInstalled() {
        // Each name selects one lookup in the switch, and the default branch covers the last one.
        String[] calls = {"info", "label", "labelAndIcon", "packageInfo"};
        for (String call : calls) {
            try {
                switch (call) {
                    case "info": helper.getApplicationInfo("no.such.app", 0); break;
                    case "label": helper.getApplicationLabel("no.such.app"); break;
                    case "labelAndIcon": helper.getApplicationLabelAndIcon("no.such.app"); break;
                    default: helper.getPackageInfo("no.such.app", 0);
                }
                // An AssertionError is not a NameNotFoundException, so it escapes the catch and
                // fails the test.
                throw new AssertionError(call + " found a package that is not installed");
            } catch (PackageManager.NameNotFoundException expected) {
            }
        }
    }
}
