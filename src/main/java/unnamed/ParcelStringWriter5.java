/*
 * Writes each key and value it receives into the parcel it was built with as two consecutive
 * strings, key first, so it can be handed to any code that takes a two-argument consumer of string
 * pairs.
 */
package unnamed;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class ParcelStringWriter5 implements BiConsumer {
    public final int kind;
    public final Parcel parcel;

    public ParcelStringWriter5(Parcel parcel, int kind) {
        this.kind = kind;
        this.parcel = parcel;
    }

    @Override
    public void accept(Object key, Object value) {
        Parcel parcel;
        String k;
        String v;
        // Both kind values write the same pair in the same order; a key or value that is not a
        // String fails its cast with ClassCastException.
        switch (kind) {
            case 0:
                parcel = this.parcel;
                k = (String) key;
                v = (String) value;
                parcel.writeString(k);
                parcel.writeString(v);
                break;
            default:
                parcel = this.parcel;
                k = (String) key;
                v = (String) value;
                parcel.writeString(k);
                parcel.writeString(v);
                break;
        }
    }

}
