/*
 * Supplier that reads one Panose value from the wrapped FontHeader on each get: kind 0 gives the
 * x-height entry, any other kind the serif entry.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.fonts.FontHeader;

public final class FontHeaderSupplier3 implements Supplier {
    public final int kind;
    public final FontHeader fontHeader;

    public FontHeaderSupplier3(FontHeader fontHeader, int i) {
        this.kind = i;
        this.fontHeader = fontHeader;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.fontHeader.getPanoseXHeight();
            default:
                return this.fontHeader.getPanoseSerif();
        }
    }
}
