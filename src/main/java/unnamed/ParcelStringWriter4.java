/*
 * Writes each pair it receives into the held Parcel as two strings, the accept call's first
 * argument before its second.
 */
package unnamed;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class ParcelStringWriter4 implements BiConsumer {
    public final Parcel parcel;

    public ParcelStringWriter4(Parcel parcel) {
        this.parcel = parcel;
    }

    @Override
    public final void accept(Object second, Object first) {
        this.parcel.writeString((String) second);
        this.parcel.writeString((String) first);
    }
}
