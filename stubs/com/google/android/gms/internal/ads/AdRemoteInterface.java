// Stand-in for a remote interface of the ads SDK, which is not served here.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface AdRemoteInterface extends IInterface {
}
