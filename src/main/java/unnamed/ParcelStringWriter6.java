/*
 * Writes each pair of arguments into the held Parcel as two strings, first then second. A reader
 * must read them back in that same order.
 */
package unnamed;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class ParcelStringWriter6 implements BiConsumer {
    public final Parcel parcel;

    public ParcelStringWriter6(Parcel parcel) {
        this.parcel = parcel;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        this.parcel.writeString((String) obj);
        this.parcel.writeString((String) obj2);
    }
}
