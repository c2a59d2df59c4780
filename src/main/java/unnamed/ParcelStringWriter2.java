/*
 * BiConsumer that writes each key and value pair into the captured Parcel as two consecutive
 * strings, key first. Whatever reads the Parcel must read them back in that order.
 */
package unnamed;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class ParcelStringWriter2 implements BiConsumer {
    public final Parcel parcel;

    public ParcelStringWriter2(Parcel parcel) {
        this.parcel = parcel;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Parcel parcel = this.parcel;
        // Both arguments must be Strings, or these casts throw ClassCastException.
        String str = (String) obj;
        String str2 = (String) obj2;
        parcel.writeString(str);
        parcel.writeString(str2);
    }
}
