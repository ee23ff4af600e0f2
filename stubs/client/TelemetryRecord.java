// Stand-in for Play services' telemetry data, which is not served here: a record that crosses a binder.
package client;

import android.os.Parcel;
import android.os.Parcelable;

public class TelemetryRecord implements Parcelable {

    public static final Parcelable.Creator<TelemetryRecord> CREATOR = new Parcelable.Creator<TelemetryRecord>() {
        @Override
        public TelemetryRecord createFromParcel(Parcel parcel) {
            return new TelemetryRecord(parcel.readString());
        }

        @Override
        public TelemetryRecord[] newArray(int size) {
            return new TelemetryRecord[size];
        }
    };

    private final String data;

    public TelemetryRecord(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcels one string only; Play services' telemetry data parcels a version and a
        // method-invocation list.
        parcel.writeString(data);
    }
}
