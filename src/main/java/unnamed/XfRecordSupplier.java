/*
 * Lazily reads one property of an Excel extended format record: selector 0 yields its XF type and
 * any other value its fill foreground, each boxed as a Short.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.ExtendedFormatRecord;

public final class XfRecordSupplier implements Supplier {

    public final int selector;

    public final ExtendedFormatRecord record;

    public XfRecordSupplier(ExtendedFormatRecord record, int selector) {
        this.selector = selector;
        this.record = record;
    }

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                short xfType = this.record.getXFType();
                return xfType;
            default:
                short fillForeground = this.record.getFillForeground();
                return fillForeground;
        }
    }
}
