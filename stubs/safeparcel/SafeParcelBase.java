// Stand-in for Play services' safe-parcel base class under the name the parcels use; it is the real
// one from play-services-basement.
package safeparcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class SafeParcelBase extends AbstractSafeParcelable {
}
