/*
 * Carries a boolean and two binders between processes in SafeParcel form, with DualBinderCreator
 * as its CREATOR for reading them back. The field 2 binder is wrapped into a RemoteInterface once,
 * when the object is built. The field 3 binder is kept raw and wrapped into an AdRemoteInterface
 * on each getAdInterface call.
 */
package app.parcel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.ads.AdRemoteInterface;
import com.google.android.gms.internal.ads.AdRemoteInterfaceStub;

import remote.RemoteInterface;
import remote.RemoteInterfaceStub;

public final class DualBinderParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DualBinderParcel> CREATOR = new DualBinderCreator();

    private final boolean flag;

    private final RemoteInterface remoteInterface;

    private final IBinder binder;

    DualBinderParcel(boolean flag, IBinder remoteBinder, IBinder binder) {
        this.flag = flag;
        // A null binder gives a null interface, so getRemoteInterface can return null.
        this.remoteInterface = remoteBinder != null ? RemoteInterfaceStub.asInterface(remoteBinder) : null;
        this.binder = binder;
    }

    public final RemoteInterface getRemoteInterface() {
        return this.remoteInterface;
    }

    public final AdRemoteInterface getAdInterface() {
        IBinder iBinder = this.binder;
        if (iBinder == null) {
            return null;
        }
        return AdRemoteInterfaceStub.asInterface(iBinder);
    }

    public final boolean getFlag() {
        return this.flag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, this.flag);
        IInterface remote = this.remoteInterface;
        // The wrapped interface is turned back into its binder for writing. Field ids 1 to 3 here
        // have to match the ids DualBinderCreator reads.
        SafeParcelWriter.writeIBinder(parcel, 2, remote == null ? null : remote.asBinder(), false);
        SafeParcelWriter.writeIBinder(parcel, 3, this.binder, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
