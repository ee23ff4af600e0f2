// Stand-in for Play services' safe-parcel base class, which is not served here.
package safeparcel;

import android.os.Parcelable;

public abstract class SafeParcelBase implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
