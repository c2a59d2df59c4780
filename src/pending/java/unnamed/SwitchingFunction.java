/*
 * A single Function class whose behavior is chosen by an integer kind. Kind 0 checks
 * NetworkCapabilities for cellular transport, kind 1 returns a HashSource's hashCode, kind 2
 * returns an Escher property id, and any other kind copies a SubRecord. Each shared constant fixes
 * one kind, and the input must have the type that kind casts to.
 */
package unnamed;

import android.net.NetworkCapabilities;

import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.util.function.Function;

import org.apache.poi.ddf.EscherPropertyTypes;
import org.apache.poi.hssf.record.SubRecord;

public final class SwitchingFunction implements Function {
    public static final SwitchingFunction NETWORK_CAPS_MAPPER = new SwitchingFunction(0);
    public static final SwitchingFunction HASH_CODE_MAPPER = new SwitchingFunction(1);
    public static final SwitchingFunction PROPERTY_ID_MAPPER = new SwitchingFunction(2);
    public static final SwitchingFunction RECORD_COPY_MAPPER = new SwitchingFunction(3);
    public final int kind;

    public SwitchingFunction(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        if (i == 0) {
            return PluginUtils.hasCellularTransport((NetworkCapabilities) obj);
        }
        if (i == 1) {
            HashSource source = (HashSource) obj;
            HashSourceSupport support = HashSourceSupport.INSTANCE;
            return source.hashCode();
        }
        // Every kind other than 0, 1 and 2, not only 3, takes the SubRecord copy branch.
        if (i != 2) {
            return ((SubRecord) obj).copy();
        }
        return ((EscherPropertyTypes) obj).getPropertyId();
    }
}
