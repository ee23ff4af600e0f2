/*
 * Rebuilds a DualBinderParcel from a SafeParcel-encoded Parcel, reversing
 * DualBinderParcel.writeToParcel. It reads fields up to the end position taken from the object
 * header: field 1 as a boolean, fields 2 and 3 as binders, and it skips any other field id.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DualBinderCreator implements Parcelable.Creator<DualBinderParcel> {
    @Override
    public final DualBinderParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        IBinder remoteBinder = null;
        IBinder binder = null;
        boolean flag = false;
        // Fields can arrive in any order or be missing. Missing fields keep their false or null
        // defaults, and unknown ids are skipped instead of failing.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                flag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 2) {
                remoteBinder = SafeParcelReader.readIBinder(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                binder = SafeParcelReader.readIBinder(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end position recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DualBinderParcel(flag, remoteBinder, binder);
    }

    @Override
    public final DualBinderParcel[] newArray(int size) {
        return new DualBinderParcel[size];
    }
}
