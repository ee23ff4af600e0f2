// Stand-in for Play services' safe-parcel writer, which is not served here. Its own field format: an
// object header (an int, the length in bytes of what follows it), then each field as a header int
// (the field id in the upper 16 bits, the field's size in bytes in the lower 16) and its data.
package safeparcel;

import android.os.IBinder;
import android.os.Parcel;

public final class ParcelWriter {

    /** Writes a placeholder object header and returns its position for finishObject. */
    public static int beginObject(Parcel parcel) {
        int headerPosition = parcel.dataPosition();
        parcel.writeInt(0);
        return headerPosition;
    }

    /** Fills in the object header with the length of everything written since beginObject. */
    public static void finishObject(Parcel parcel, int headerPosition) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(headerPosition);
        parcel.writeInt(end - headerPosition - 4);
        parcel.setDataPosition(end);
    }

    public static void writeBoolean(Parcel parcel, int fieldId, boolean value) {
        parcel.writeInt(ParcelReader.header(fieldId, 4));
        parcel.writeInt(value ? 1 : 0);
    }

    /** A null binder is written as an empty field when writeNull is set, else left out. */
    public static void writeBinder(Parcel parcel, int fieldId, IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (writeNull) {
                parcel.writeInt(ParcelReader.header(fieldId, 0));
            }
            return;
        }
        int headerPosition = parcel.dataPosition();
        parcel.writeInt(0);
        parcel.writeStrongBinder(binder);
        int end = parcel.dataPosition();
        parcel.setDataPosition(headerPosition);
        parcel.writeInt(ParcelReader.header(fieldId, end - headerPosition - 4));
        parcel.setDataPosition(end);
    }
}
