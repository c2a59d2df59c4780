/*
 * A two-argument function object for a Koin definition that always returns the Context captured at
 * construction. It casts and null-checks the scope and parameters it receives, then ignores them.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

import android.content.Context;

public final class ContextProvider extends Lambda<Object> implements Function2<Object, Object, Object> {
    public final Context $context;

    public ContextProvider(Context $context2) {
        super(2);
        this.$context = $context2;
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // Casting to Scope and ParametersHolder fails with ClassCastException for any other
        // argument types; the checks then reject nulls.
        Scope $receiver = (Scope) scope;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkParameterIsNotNull($receiver, "$this$single");
        Intrinsics.checkParameterIsNotNull(it, "");
        return this.$context;
    }
}
