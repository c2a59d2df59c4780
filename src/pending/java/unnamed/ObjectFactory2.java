/*
 * Supplier whose kind selects the object get builds, with seven shared instances for kinds 0 to 6.
 * Every call creates a new object, so nothing handed out is shared between callers.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Supplier;

import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherDgRecord;
import org.apache.poi.poifs.crypt.cryptoapi.CryptoAPIEncryptionInfoBuilder;

public final class ObjectFactory2 implements Supplier {
    public static final ObjectFactory2 MAP_FACTORY = new ObjectFactory2(0);
    public static final ObjectFactory2 DATE_FORMAT = new ObjectFactory2(1);
    public static final ObjectFactory2 BUFFER = new ObjectFactory2(2);
    public static final ObjectFactory2 RW_FACTORY = new ObjectFactory2(3);
    public static final ObjectFactory2 CLIENT_ANCHOR = new ObjectFactory2(4);
    public static final ObjectFactory2 DG_RECORD = new ObjectFactory2(5);
    public static final ObjectFactory2 CRYPTO_INFO = new ObjectFactory2(6);
    public final int kind;

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new SuppliedValue();
            case 1:
                HashMap<String, String> tagPrefixes = Logger3.tagPrefixes;
                // Timestamp pattern down to milliseconds in the default locale and time zone; a
                // new formatter per call keeps callers from sharing one mutable SimpleDateFormat.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
                dateFormat.setTimeZone(TimeZone.getDefault());
                return dateFormat;
            case 2:
                byte[] sharedBytes = IoBuffers.sharedBytes;
                // A fresh 8192-byte array each call.
                return new byte[8192];
            case 3:
                return new LogBuilder(null, null);
            case 4:
                return new EscherClientAnchorRecord();
            case 5:
                return new EscherDgRecord();
            // Kind 6, and any kind outside 0 to 5, builds a CryptoAPIEncryptionInfoBuilder.
            default:
                return new CryptoAPIEncryptionInfoBuilder();
        }
    }

    public ObjectFactory2(int i) {
        this.kind = i;
    }
}
