/*
 * A Supplier over a FontHeader where kind selects the value: kind 0 gives the Panose arm style
 * boxed as a Byte, and any other kind gives FontHeader.j applied to the header.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.fonts.FontHeader;

public final class FontHeaderSupplier2 implements Supplier {
    public final FontHeader header;
    public final int kind;

    public FontHeaderSupplier2(FontHeader fontHeader, int i) {
        this.kind = i;
        this.header = fontHeader;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return Byte.valueOf(this.header.getPanoseArmStyle());
            default:
                return FontHeader.j(this.header);
        }
    }
}
