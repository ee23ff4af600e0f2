// Stand-in for Play services' safe-parcel writer under the name the parcels use; it hands on to the
// real SafeParcelWriter from play-services-basement.
package safeparcel;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelWriter {

    /** Writes the object header and returns its position for finishObject. */
    public static int beginObject(Parcel parcel) {
        return SafeParcelWriter.beginObjectHeader(parcel);
    }

    /** Fills in the object header with where the object ends. */
    public static void finishObject(Parcel parcel, int headerPosition) {
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    public static void writeBoolean(Parcel parcel, int fieldId, boolean value) {
        SafeParcelWriter.writeBoolean(parcel, fieldId, value);
    }

    /** A null binder is written as an empty field when writeNull is set, else left out. */
    public static void writeBinder(Parcel parcel, int fieldId, IBinder binder, boolean writeNull) {
        SafeParcelWriter.writeIBinder(parcel, fieldId, binder, writeNull);
    }
}
