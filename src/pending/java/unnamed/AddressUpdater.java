package unnamed;

import com.hihonor.sceneservice.core.grs.model.DRInfo;

public final class AddressUpdater extends LambdaImpl implements Transformer {
    public final String address;
    public AddressUpdater(String str) {
        super(1);
        this.address = str;
    }

    @Override
    public final Object apply(Object obj) {
        DRInfo dRInfo = (DRInfo) obj;
        // Only the exact group "DR1" gets the address; all others are left unchanged.
        if (KotlinIntrinsics.areEqual(dRInfo.getCountryOrAreaGroup(), "DR1")) {
            dRInfo.getAddresses().setAddress(this.address);
        }
        // Returns Unit, so this is used only for its side effect.
        return KotlinUnit.INSTANCE;
    }
}
