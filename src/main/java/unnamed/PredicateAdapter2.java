package unnamed;

import java.util.function.Predicate;

import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.sl.usermodel.SlideShowProvider;

/**
 * One predicate for two cases chosen by kind. Kind 0 applies a Transformer that must return a
 * Boolean. Any other kind tests whether target, a Class, is assignable from the provider's class.
 */
public final class PredicateAdapter2 implements Predicate {
    public final int kind;
    public final Object target;

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                Transformer transformer = (Transformer) this.target;
                KotlinIntrinsics.checkParameterIsNotNull(transformer, "$tmp0");
                // A null result throws NullPointerException on unboxing.
                return ((Boolean) transformer.apply(obj)).booleanValue();
            default:
                return ((Class) this.target).isAssignableFrom(((SlideShowProvider) obj).getClass());
        }
    }

    public PredicateAdapter2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
