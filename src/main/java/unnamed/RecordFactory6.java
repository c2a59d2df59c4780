/*
 * Builds a new POI record object on each get() call and picks its type by kind. The shared
 * TEXTBOX, CONTAINER and PTG instances use kinds 0, 1 and 2.
 */
package unnamed;
import org.apache.poi.ss.usermodel.FormulaError;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherTextboxRecord;
import org.apache.poi.ss.formula.ptg.Deleted3DPxg;

public final class RecordFactory6 implements Supplier {
    public static final RecordFactory6 CONTAINER;
    public static final RecordFactory6 PTG;
    public static final RecordFactory6 TEXTBOX;
    public final int kind;

    static {
        TEXTBOX = new RecordFactory6(0);
        CONTAINER = new RecordFactory6(1);
        PTG = new RecordFactory6(2);
    }

    public RecordFactory6(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new EscherTextboxRecord();
            case 1:
                return new EscherContainerRecord();
            // Every kind other than 0 or 1 ends here, so PTG, and any other value, builds a
            // Deleted3DPxg with a null String argument.
            default:
                return new Deleted3DPxg((String) null);

        }
    }
}
