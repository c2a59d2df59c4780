/*
 * Supplier that reads one field of an ExtendedFormatRecord on each get call: mode 0 returns the
 * reading order, and any other mode returns the format index.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.ExtendedFormatRecord;

public final class ExtendedFormatSupplier2 implements Supplier
{
    public final int mode;
    public final ExtendedFormatRecord record;

    @Override
    public final Object get() {
        switch (this.mode)
        {
            case 0:
                return (this.record).getReadingOrder();
            default:
                return (this.record).getFormatIndex();
        }
    }

    public ExtendedFormatSupplier2(ExtendedFormatRecord record, int mode) {
        this.mode = mode;
        this.record= record;
    }
}
