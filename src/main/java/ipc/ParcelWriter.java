/*
 * Writes a nullable Parcelable behind a 0 or 1 presence flag, so the reader can tell null apart
 * from an object.
 */
package ipc;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    private ParcelWriter() {
    }

    /**
     * Writes 0 for null, else 1 followed by the parcelable itself.
     */
    public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Flags 0 writes the object without PARCELABLE_WRITE_RETURN_VALUE.
            parcelable.writeToParcel(parcel, 0);
        }
    }
}
