// Stand-in for a Play services remote interface, which is not served here: an interface over a binder.
package remote;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
