package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class DualBinderCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Reads everything up to end, the boundary taken from the object header.
        int end = ParcelReader.validateObjectHeader(parcel);
        IBinder remoteBinder = null;
        IBinder binder = null;
        boolean flag = false;
        // Absent fields keep false or null, and a repeated id overwrites the earlier value,
        // whatever the order on the wire.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                flag = ParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 2) {
                remoteBinder = ParcelReader.readBinder(parcel, header);
            } else if (fieldId != 3) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                binder = ParcelReader.readBinder(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new DualBinderParcel(flag, remoteBinder, binder);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new DualBinderParcel[size];
    }
}
