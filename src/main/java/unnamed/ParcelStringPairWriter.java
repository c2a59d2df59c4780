/*
 * BiConsumer that writes each key/value pair to the Parcel as two consecutive strings, key first,
 * so a reader must read them back in that order.
 */
package unnamed;

import android.os.Parcel;

import java.util.function.BiConsumer;

/**
 * 将字符串键值对写入Parcel
 */
public final class ParcelStringPairWriter implements BiConsumer {
    public final Parcel parcel;
    public ParcelStringPairWriter(Parcel parcel) {
        this.parcel = parcel;
    }
    @Override
    public void accept(Object t, Object e) {
        String key = (String) t;
        String value = (String) e;
        parcel.writeString(key);
        parcel.writeString(value);
    }
}
