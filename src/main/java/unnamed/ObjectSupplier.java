/*
 * Supplier whose kind decides which object get builds. The four shared constants cover kinds 0 to
 * 3, and every call returns a newly created instance rather than a cached one.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherSpgrRecord;
import org.apache.poi.poifs.crypt.standard.StandardEncryptionInfoBuilder;

public final class ObjectSupplier implements Supplier {
    public static final ObjectSupplier CHAR_BUFFER = new ObjectSupplier(0);
    public static final ObjectSupplier ESCHER_CLIENT_DATA = new ObjectSupplier(1);
    public static final ObjectSupplier ESCHER_SPGR = new ObjectSupplier(2);
    public static final ObjectSupplier ENCRYPTION_INFO = new ObjectSupplier(3);
    public final int kind;

    public ObjectSupplier(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:

                // Each call gets its own 8192-char buffer, so callers never share one.
                return new char[8192];
            case 1:
                return new EscherClientDataRecord();
            case 2:
                return new EscherSpgrRecord();
            // Kind 3, and any other value not matched above, yields a
            // StandardEncryptionInfoBuilder.
            default:
                return new StandardEncryptionInfoBuilder();
        }
    }
}
