/*
 * Supplies a value from the held FontHeader: kind 0 returns FontHeader.b(header), and every other
 * kind returns FontHeader.k(header).
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.common.usermodel.fonts.FontHeader;

public final class FontHeaderSupplier4 implements Supplier {
   public final int kind;
   public final FontHeader header;

   public FontHeaderSupplier4(FontHeader header, int kind) {
      this.kind = kind;
      this.header = header;
   }

   @Override
   public final Object get() {
      switch(this.kind) {
      case 0:
         return FontHeader.b(this.header);
      default:
         return FontHeader.k(this.header);
      }
   }
}
