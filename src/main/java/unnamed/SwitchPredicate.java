/*
 * A Predicate whose behaviour is chosen by kind: kind 0 passes the argument to a Transformer
 * delegate and unboxes its Boolean answer, and any other kind treats the delegate as a Set and
 * accepts an argument only the first time its class is seen.
 */
package unnamed;

import java.util.Set;
import java.util.function.Predicate;

public final class SwitchPredicate implements Predicate {

    public final int kind;
    public final Object delegate;

    @Override
    public final boolean test(Object arg) {
        switch (kind) {
            case 0:
                Transformer transformer = (Transformer) delegate;
                KotlinIntrinsics.checkParameterIsNotNull(transformer, "$tmp0");
                return (Boolean) transformer.apply(arg);
            default:
                Set set = (Set) delegate;
                // Set.add returns false for a class already present, so later arguments of that
                // class are rejected; a null argument throws NullPointerException.
                return set.add(arg.getClass());
        }
    }

    public SwitchPredicate(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }
}
