// Stand-in for a renamed remote interface of the ads SDK, which is not served here.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface ly extends IInterface {
}
