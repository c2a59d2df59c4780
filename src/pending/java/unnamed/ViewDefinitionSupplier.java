/*
 * Supplies one of two values from a ViewDefinitionRecord, chosen by the mode fixed at
 * construction.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.pivottable.ViewDefinitionRecord;

public final class ViewDefinitionSupplier implements Supplier {
    public final int mode;
    public final ViewDefinitionRecord record;

    public ViewDefinitionSupplier(ViewDefinitionRecord viewDefinitionRecord, int i) {
        this.mode = i;
        this.record = viewDefinitionRecord;
    }

    @Override
    public final Object get() {
        // mode selects which of the two record accessors supplies the value
        switch (this.mode) {
            case 0:
                return ViewDefinitionRecord.j(this.record);
            // Any mode other than 0, negative values included, takes this accessor.
            default:
                return ViewDefinitionRecord.k(this.record);
        }
    }
}
