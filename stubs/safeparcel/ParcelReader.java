// Stand-in for Play services' safe-parcel reader, which is not served here; it reads the format that
// ParcelWriter describes, and refuses an object or field that runs past its end.
package safeparcel;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;

public final class ParcelReader {

    static int header(int fieldId, int size) {
        if (size > 0xFFFF) {
            throw new BadParcelableException("Field " + fieldId + " is too large: " + size);
        }
        return (fieldId << 16) | size;
    }

    public static int getFieldId(int header) {
        return header >>> 16;
    }

    private static int getSize(int header) {
        return header & 0xFFFF;
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int length = parcel.readInt();
        int end = parcel.dataPosition() + length;
        if (length < 0 || end > parcel.dataSize()) {
            throw new BadParcelableException("Object of " + length + " bytes runs past the parcel's end");
        }
        return end;
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        if (getSize(header) != 4) {
            throw new BadParcelableException("Field " + getFieldId(header) + " has " + getSize(header) + " bytes, not 4");
        }
        return parcel.readInt() != 0;
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        if (getSize(header) == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        IBinder binder = parcel.readStrongBinder();
        parcel.setDataPosition(start + getSize(header));
        return binder;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + getSize(header));
    }

    /** Fails unless the fields read ended exactly where the object ends. */
    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Fields end at " + parcel.dataPosition() + ", the object at " + end);
        }
    }
}
