/*
 * Reads one field of a POI extended-format record each time get() is called, picking the field by
 * id.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.ExtendedFormatRecord;

public final class ExtendedFormatSupplier implements Supplier<Object> {
   public ExtendedFormatSupplier(ExtendedFormatRecord r, int id) {
      this.id = id;
      this.r = r;
   }

   public final int id;
   public final ExtendedFormatRecord r;

   @Override
   public final Object get() {
      switch (this.id) {
         case 0: return r.getLeftBorderPaletteIdx();
         // Any id other than 0, negative ones included, returns the indention options.
         default: return r.getIndentionOptions();
      }
   }
}
