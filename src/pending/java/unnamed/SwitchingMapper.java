/*
 * One Function class serving three shared mappers chosen by kind: 0 returns an NluClient's hash
 * code, 1 returns an Entry's name, and any other kind passes a ForkedEvaluator to
 * ForkedEvaluator.b. Each case casts its input, so a mismatched type fails with
 * ClassCastException.
 */
package unnamed;

import java.util.function.Function;

import org.apache.poi.poifs.filesystem.Entry;
import org.apache.poi.ss.formula.eval.forked.ForkedEvaluator;

public final class SwitchingMapper implements Function {
    public static final SwitchingMapper hashMapper = new SwitchingMapper(0);
    public static final SwitchingMapper nameMapper = new SwitchingMapper(1);
    public static final SwitchingMapper evaluatorMapper = new SwitchingMapper(2);
    public final int kind;

    public SwitchingMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 0:
                NluClient nluClient = (NluClient) input;
                CcNluClient client = CcNluClient.INSTANCE;
                return nluClient.hashCode();
            case 1:
                return ((Entry) input).getName();
            default:
                return ForkedEvaluator.b((ForkedEvaluator) input);
        }
    }
}
