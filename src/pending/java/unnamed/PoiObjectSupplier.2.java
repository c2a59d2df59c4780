/*
 * A Supplier that builds a new Apache POI object on each get call, with the class chosen by type.
 * Type 0 yields an EscherMetafileBlip, and any other value yields an AgileEncryptionInfoBuilder.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.ddf.EscherMetafileBlip;
import org.apache.poi.poifs.crypt.agile.AgileEncryptionInfoBuilder;

public final class PoiObjectSupplier implements Supplier {
    public static final PoiObjectSupplier BLIP_FACTORY = new PoiObjectSupplier(0);
    public static final PoiObjectSupplier BUILDER_FACTORY = new PoiObjectSupplier(1);
    public final int type;

    public PoiObjectSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return new EscherMetafileBlip();
            default:
                return new AgileEncryptionInfoBuilder();
        }
    }
}
