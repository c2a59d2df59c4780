/*
 * Singleton two-argument function that a Koin factory definition calls with its Scope and
 * ParametersHolder. Both arguments are null-checked, but only the Scope is used, to fetch the
 * Context.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

import android.content.Context;

// Factory lambda that creates a ContentChangeObserver from the Context resolved in the scope.
public final class ContextServiceFactory extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final ContextServiceFactory INSTANCE = new ContextServiceFactory();

    public ContextServiceFactory() {
        // Arity 2 matches the Function2 signature that Kotlin's Lambda base expects.
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope2 = (Scope) obj;
        ParametersHolder definitionParameters = (ParametersHolder) obj2;
        Intrinsics.checkParameterIsNotNull(scope2, "$this$factory");
        Intrinsics.checkParameterIsNotNull(definitionParameters, "it");
        return new ContentChangeObserver((Context) scope2.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
