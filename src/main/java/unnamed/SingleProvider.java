/*
 * A two-argument function object, shared through INSTANCE, that takes a Koin Scope and
 * ParametersHolder. It rejects either being null and otherwise returns a fresh ActionCatalog on
 * each call without using them.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

public final class SingleProvider extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final SingleProvider INSTANCE = new SingleProvider();

    public SingleProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope $this$single = (Scope) obj;
        ParametersHolder it = (ParametersHolder) obj2;
        Intrinsics.checkParameterIsNotNull($this$single, "$this$single");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new ActionCatalog();
    }
}
