/*
 * A Supplier that defers one of two static FontHeader calls on a stored header until get is
 * invoked. Index 0 selects FontHeader.h, and every other index selects FontHeader.n.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.fonts.FontHeader;

public final class LazyFontHeaderSupplier implements Supplier {
    public final int index;
    public final FontHeader fontHeader;

    public LazyFontHeaderSupplier(FontHeader header, int index) {
        this.index = index;
        this.fontHeader = header;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Each get repeats the static call; no result is cached between calls.
        switch (this.index) {
            case 0:
                return FontHeader.h(this.fontHeader);
            default:
                return FontHeader.n(this.fontHeader);
        }
    }
}
