/*
 * Puts "result" = "true" into the LinkedHashMap it receives. Kind 0 and every other kind do the
 * same, and ZERO and ONE are shared instances.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ResultSetter implements ResultConsumer {
    public static final ResultSetter ZERO = new ResultSetter(0);
    public static final ResultSetter ONE = new ResultSetter(1);
    public final int kind;

    public ResultSetter(int i) {
        kind = i;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0: {
                // A map that is not a LinkedHashMap throws ClassCastException, and null throws on
                // put.
                Map linkedHashMap2 = (LinkedHashMap) o;
                linkedHashMap2.put("result", "true");
                return;
            }
            default: {
                Map linkedHashMap2 = (LinkedHashMap) o;
                linkedHashMap2.put("result", "true");
                return;
            }
        }
    }
}
