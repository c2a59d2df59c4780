/*
 * Used as a one-argument function over DRInfo: when the entry's country-or-area group is "DR1",
 * stores its address into the holder, with a null address stored as an empty string. Other entries
 * leave the holder untouched, and each call returns Unit.
 */
package unnamed;

import com.hihonor.sceneservice.core.grs.model.DRInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DrInfoAddressCallback extends Lambda implements Function1 {
    public final ValueHolder3<String> holder;

    public DrInfoAddressCallback(ValueHolder3<String> valueHolder) {
        super(1);
        this.holder = valueHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        DRInfo dRInfo = (DRInfo) obj;
        if (KotlinIntrinsics.areEqual(dRInfo.getCountryOrAreaGroup(), "DR1")) {
            ValueHolder3<String> valueHolder = this.holder;
            String address = dRInfo.getAddresses().getAddress();
            if (address == null) {
                address = "";
            }
            valueHolder.value = address;
        }
        return Unit.INSTANCE;
    }
}
