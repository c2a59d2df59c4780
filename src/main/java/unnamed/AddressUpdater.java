/*
 * A one-argument Kotlin function that takes a DRInfo and, only when its country-or-area group
 * equals "DR1", overwrites its addresses' address with the string given at construction. It always
 * returns Unit.
 */
package unnamed;

import com.hihonor.sceneservice.core.grs.model.DRInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AddressUpdater extends Lambda implements Function1 {
    public final String address;
    public AddressUpdater(String address) {
        super(1);
        this.address = address;
    }

    @Override
    public final Object invoke(Object obj) {
        DRInfo dRInfo = (DRInfo) obj;
        if (KotlinIntrinsics.areEqual(dRInfo.getCountryOrAreaGroup(), "DR1")) {
            dRInfo.getAddresses().setAddress(this.address);
        }
        return Unit.INSTANCE;
    }
}
