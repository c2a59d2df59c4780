/*
 * Koin definition lambda: invoke casts its two arguments to Scope and ParametersHolder, rejects
 * nulls, and returns a new WlanEventRepository without reading either argument.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Intrinsics;

public final class WlanEventRepositoryDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final WlanEventRepositoryDefinition INSTANCE = new WlanEventRepositoryDefinition();

    public WlanEventRepositoryDefinition() {
        // Passes arity 2 to Kotlin's Lambda base class, matching Function2.
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parameters = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new WlanEventRepository();
    }
}
