/*
 * Supplies new Apache POI Escher records by a fixed type code: the shared TEXTBOX_FACTORY (type 0)
 * yields a new EscherTextboxRecord on each get, while DGG_FACTORY (type 1) and any other code
 * yield a new EscherDggRecord.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ddf.EscherTextboxRecord;

public final class RecordSupplier implements Supplier {

    public static final RecordSupplier TEXTBOX_FACTORY = new RecordSupplier(0);
    public static final RecordSupplier DGG_FACTORY = new RecordSupplier(1);

    public final int type;

    public RecordSupplier(int recordType) {
        type = recordType;
    }

    @Override
    public Object get() {
        switch (type) {
            case 0: {
                return new EscherTextboxRecord();
            }
            case 1: {
                return new EscherDggRecord();
            }
        }
        return new EscherDggRecord();
    }
}
