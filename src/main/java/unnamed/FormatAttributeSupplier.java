/*
 * Supplies one of two values from a POI extended-format record on demand: index 0 reads the indent
 * and any other index reads the fill background, each returned as a boxed short.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.ExtendedFormatRecord;

public final class FormatAttributeSupplier implements Supplier {

    public final int attributeIndex;
    public final ExtendedFormatRecord record;

    public FormatAttributeSupplier(ExtendedFormatRecord extendedFormatRecord, int i) {
        this.attributeIndex = i;
        this.record = extendedFormatRecord;
    }

    @Override
    public final Object get() {
        short value;
        switch (attributeIndex) {
            case 0:
                value = record.getIndent();
                break;
            default:
                value = record.getFillBackground();
                break;
        }
        return value;
    }
}
