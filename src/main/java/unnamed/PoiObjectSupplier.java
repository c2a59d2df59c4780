/*
 * Supplier of new Apache POI objects that chooses the type by kind: 0 gives an Escher container
 * record, 1 a metafile blip, and any other value an XOR encryption info builder. Each get call
 * creates a new object.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherMetafileBlip;
import org.apache.poi.poifs.crypt.xor.XOREncryptionInfoBuilder;

public final class PoiObjectSupplier implements Supplier {
   public static final PoiObjectSupplier CONTAINER = new PoiObjectSupplier(0);
   public static final PoiObjectSupplier METAFILE = new PoiObjectSupplier(1);
   public static final PoiObjectSupplier XOR = new PoiObjectSupplier(2);
   public final int kind;

   public PoiObjectSupplier(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object get() {
      switch(this.kind) {
      case 0:
         return new EscherContainerRecord();
      case 1:
         return new EscherMetafileBlip();
      default:
         return new XOREncryptionInfoBuilder();
      }
   }
}
