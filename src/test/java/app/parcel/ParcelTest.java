/*
 * Round-trips the two parcelable types through a Parcel. It also checks how reading copes with a
 * field it does not know and with an object whose header claims too short a size. The objects are
 * written back to back into one parcel and read in the same order after rewinding, so each read
 * must consume exactly what its write produced.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private final Binder binder = new Binder();
    private final Binder remote = new Binder();

    @Test
    public void parcelsSurviveAWriteAndRead() {
        Parcel p = Parcel.obtain();
        new FlagBinderParcel(true, binder).writeToParcel(p, 0);
        new DualBinderParcel(true, remote, binder).writeToParcel(p, 0);
        // All fields are empty, to check that null binders come back as null.
        new DualBinderParcel(false, null, null).writeToParcel(p, 0);
        // Rewinds so that reading starts at the first object instead of at the end.
        p.setDataPosition(0);

        FlagBinderParcel flag = FlagBinderParcel.CREATOR.createFromParcel(p);
        assertTrue(flag.getFlag());
        assertSame(binder, flag.getAdInterface().asBinder());
        DualBinderParcel dual = DualBinderParcel.CREATOR.createFromParcel(p);
        assertTrue(dual.getFlag());
        assertSame(remote, dual.getRemoteInterface().asBinder());
        assertSame(binder, dual.getAdInterface().asBinder());
        DualBinderParcel empty = DualBinderParcel.CREATOR.createFromParcel(p);
        assertFalse(empty.getFlag());
        assertNull(empty.getRemoteInterface());
        assertNull(empty.getAdInterface());
        // Every byte was read, so no object left data behind or read into the next one.
        assertEquals(p.dataSize(), p.dataPosition());
    }

    @Test
    public void unknownFieldIsSkippedAndOverrunRefused() {
        Parcel p = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(p);
        // Field 7 is written first and is not one the type reads, so the reader must skip it. The
        // known fields also come in an order other than their ids.
        SafeParcelWriter.writeBoolean(p, 7, false);
        SafeParcelWriter.writeIBinder(p, 2, binder, false);
        SafeParcelWriter.writeBoolean(p, 1, true);
        SafeParcelWriter.finishObjectHeader(p, header);
        p.setDataPosition(0);
        FlagBinderParcel read = FlagBinderParcel.CREATOR.createFromParcel(p);
        assertTrue(read.getFlag());
        assertSame(binder, read.getAdInterface().asBinder());

        // An object that claims to end inside its only field.
        p = Parcel.obtain();
        header = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeBoolean(p, 1, true);
        // Steps back four bytes before the header is finished, so the size it records ends inside
        // the boolean field.
        p.setDataPosition(p.dataPosition() - 4);
        SafeParcelWriter.finishObjectHeader(p, header);
        p.setDataPosition(0);
        try {
            FlagBinderParcel.CREATOR.createFromParcel(p);
            throw new AssertionError("overrun read");
        } catch (RuntimeException expected) {
            // The read must stop with an Overread error instead of running past the object.
            assertTrue(expected.getMessage(), expected.getMessage().contains("Overread"));
        }
    }
}
