/*
 * Shared stateless Function turning an Integer into a POI NumberEval with the same value; a null
 * input fails on unboxing.
 */
package unnamed;

import java.util.function.Function;

import org.apache.poi.ss.formula.eval.NumberEval;

public final class IntegerToNumberEval implements Function {
    public static final IntegerToNumberEval INSTANCE = new IntegerToNumberEval();

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return new NumberEval(((Integer) obj).intValue());
    }
}
