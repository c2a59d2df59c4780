package unnamed;

import com.hihonor.sceneservice.core.grs.model.DRInfo;

public final class DrInfoAddressCallback extends LambdaImpl implements Transformer {
    public final ValueHolder3<String> holder;

    public DrInfoAddressCallback(ValueHolder3<String> valueHolder) {
        super(1);
        this.holder = valueHolder;
    }

    @Override
    public final Object apply(Object obj) {
        DRInfo dRInfo = (DRInfo) obj;
        if (KotlinIntrinsics.areEqual(dRInfo.getCountryOrAreaGroup(), "DR1")) {
            ValueHolder3<String> valueHolder = this.holder;
            String address = dRInfo.getAddresses().getAddress();
            if (address == null) {
                address = "";
            }
            valueHolder.value = address;
        }
        return KotlinUnit.INSTANCE;
    }
}
