/*
 * Adapts a Transformer into a java.util.function.Predicate by applying it and unboxing the result
 * as a Boolean; a non-Boolean or null result makes test throw.
 */
package unnamed;

import java.util.function.Predicate;

public final class PredicateAdapter implements Predicate {
    public final Transformer function;

    public PredicateAdapter(Transformer transformer) {
        this.function = transformer;
    }

    @Override
    public final boolean test(Object obj) {
        Transformer transformer = this.function;
        KotlinIntrinsics.checkParameterIsNotNull(transformer, "$tmp0");
        return ((Boolean) transformer.apply(obj)).booleanValue();
    }
}
