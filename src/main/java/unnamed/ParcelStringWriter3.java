/*
 * BiConsumer that writes each key and value it receives to a Parcel as two consecutive strings,
 * fitting forEach over a string-to-string map.
 */
package unnamed;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class ParcelStringWriter3 implements BiConsumer {
    public final int variant;
    public final Parcel parcel;

    public ParcelStringWriter3(Parcel parcel, int variant) {
        this.variant = variant;
        this.parcel = parcel;
    }

    @Override
    public final void accept(Object first, Object second) {
        // Both branches write the same thing, so the variant value does not change the output; a
        // reader must read the key first and then the value.
        switch (variant) {
            case 0: {
                Parcel parcel = this.parcel;
                // Both arguments are cast to String, so a non-String key or value throws
                // ClassCastException.
                String key = (String) first;
                String value = (String) second;
                parcel.writeString(key);
                parcel.writeString(value);
                return;
            }
            default: {
                Parcel parcel = this.parcel;
                String key = (String) first;
                String value = (String) second;
                parcel.writeString(key);
                parcel.writeString(value);
                return;
            }
        }
    }
}
