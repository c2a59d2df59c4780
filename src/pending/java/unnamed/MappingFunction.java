/*
 * Packs four unrelated mappings into one Function, chosen by the kind fixed at construction. Kind
 * 0 yields a client's hash code, 1 a PropertySource name, 2 a copy of an EscherRecord, and any
 * other kind a copy of a ColumnInfoRecord. The four constants are the only instances created here.
 */
package unnamed;

import java.util.function.Function;

import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.hssf.record.ColumnInfoRecord;

public final class MappingFunction implements Function {
    public static final MappingFunction HASH_CODE;
    public static final MappingFunction NAME;
    public static final MappingFunction COPY_ESCHER;
    public static final MappingFunction COPY_COLUMN;
    public final int kind;

    static {
        HASH_CODE = new MappingFunction(0);
        NAME = new MappingFunction(1);
        COPY_ESCHER = new MappingFunction(2);
        COPY_COLUMN = new MappingFunction(3);
    }

    @Override
    public final Object apply(Object obj) {
        // An argument of the wrong type for the kind fails with ClassCastException; kinds above 3
        // behave like 3.
        switch (this.kind) {
            case 0:
                NlgClient client = (NlgClient) obj;
                NlgConnectionManager manager = NlgConnectionManager.instance;
                return Integer.valueOf(client.hashCode());
            case 1:
                return ((PropertySource) obj).getName();
            case 2:
                return ((EscherRecord) obj).copy();
            default:
                return ((ColumnInfoRecord) obj).copy();
        }
    }

    public MappingFunction(int i) {
        this.kind = i;
    }
}
