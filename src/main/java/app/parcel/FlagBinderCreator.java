/*
 * Reads a FlagBinderParcel back from a SafeParcel-encoded Parcel. Field 1 becomes the boolean and
 * field 2 the binder; other ids are skipped. Reading stops at the end position taken from the
 * object header.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagBinderCreator implements Parcelable.Creator<FlagBinderParcel> {
    @Override
    public final FlagBinderParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        IBinder binder = null;
        // A field that is missing from the parcel leaves its false or null default. ensureAtEnd
        // afterwards checks that reading ended exactly at the end position.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                flag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                binder = SafeParcelReader.readIBinder(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FlagBinderParcel(flag, binder);
    }

    @Override
    public final FlagBinderParcel[] newArray(int size) {
        return new FlagBinderParcel[size];
    }
}
