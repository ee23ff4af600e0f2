/*
 * Sends one boolean and one binder between processes as a SafeParcel, with FlagBinderCreator as
 * its CREATOR for reading them back. The binder is stored raw and is wrapped as an
 * AdRemoteInterface only when getAdInterface is called.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.ads.AdRemoteInterface;
import com.google.android.gms.internal.ads.AdRemoteInterfaceStub;

public final class FlagBinderParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FlagBinderParcel> CREATOR = new FlagBinderCreator();

    private final boolean flag;

    private final IBinder binder;

    FlagBinderParcel(boolean flag, IBinder binder) {
        this.flag = flag;
        this.binder = binder;
    }

    /**
     * Returns null when no binder was received. Otherwise the binder goes to AdRemoteInterfaceStub.asInterface unchanged.
     */
    public final AdRemoteInterface getAdInterface() {
        IBinder iBinder = this.binder;
        if (iBinder == null) {
            return null;
        }
        return AdRemoteInterfaceStub.asInterface(iBinder);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, getFlag());
        // Uses the same field ids FlagBinderCreator reads: 1 for the flag and 2 for the binder.
        // With false, a null binder is left out of the parcel, and the reader then keeps its null
        // default.
        SafeParcelWriter.writeIBinder(parcel, 2, this.binder, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    public boolean getFlag() {
        return this.flag;
    }
}
