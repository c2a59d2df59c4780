/*
 * Supplier whose shared constants each create a fresh object on every get, chosen by kind: 0 gives
 * a StringBuilder, 1 an EscherOptRecord and 2 an EscherContainerRecord.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.poifs.crypt.Decryptor;

public final class ObjectFactory implements Supplier {
    public static final ObjectFactory STRING_BUILDER = new ObjectFactory(0);
    public static final ObjectFactory ESCHER_OPT_RECORD = new ObjectFactory(1);
    public static final ObjectFactory ESCHER_CONTAINER_RECORD = new ObjectFactory(2);
    public static final ObjectFactory DECRYPTOR = new ObjectFactory(3);
    public final int kind;

    public ObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Each call constructs a new instance, so two callers of the same constant never receive
        // the same object.
        switch (this.kind) {
            case 0:
                return new StringBuilder();
            case 1:
                return new EscherOptRecord();
            case 2:
                return new EscherContainerRecord();
            default:
                return null;
        }
    }
}
