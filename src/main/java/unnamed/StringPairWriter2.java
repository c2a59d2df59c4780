/*
 * Writes each pair it receives to the held Parcel as two strings, first then second. Used with
 * Map.forEach, this lays out key, value, key, value, so a reader must call readString in that same
 * order.
 */
package unnamed;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class StringPairWriter2 implements BiConsumer {
    public final Parcel parcel;

    public StringPairWriter2(Parcel parcel) {
        this.parcel = parcel;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        Parcel parcel = this.parcel;
        String str = (String) obj;
        String str2 = (String) obj2;
        parcel.writeString(str);
        parcel.writeString(str2);
    }
}
