/*
 * Defers one of two static FontHeader calls on a stored header until get runs: kind 0 selects i,
 * and any other kind selects o.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.fonts.FontHeader;

public final class FontHeaderSupplier implements Supplier<Object> {
    public final int kind;
    public final FontHeader header;

    public FontHeaderSupplier(FontHeader header, int kind) {
        this.kind = kind;
        this.header = header;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return FontHeader.i(this.header);
            default:
                return FontHeader.o(this.header);
        }
    }
}
