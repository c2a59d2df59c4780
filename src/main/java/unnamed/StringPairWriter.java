/*
 * BiConsumer that writes each key and value it receives into a Parcel as two consecutive strings,
 * key first, so a reader must take them in the same order.
 */
package unnamed;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class StringPairWriter implements BiConsumer {
    public final Parcel parcel;
    public final int mode;

    @Override
    public final void accept(Object key, Object value) {
        // Both branches write the same way, so mode does not change the output; a key or value
        // that is not a String fails the cast.
        switch (this.mode) {
            case 0:
                Parcel out = this.parcel;
                String first = (String)key;
                String second = (String)value;
                out.writeString(first);
                out.writeString(second);
                break;
            default:
                Parcel dest = this.parcel;
                String k = (String)key;
                String v = (String)value;
                dest.writeString(k);
                dest.writeString(v);
        }

    }

    public StringPairWriter(Parcel parcel, int mode) {
        super();
        this.mode = mode;
        this.parcel = parcel;
    }
}
