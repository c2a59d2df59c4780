package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Intrinsics;

// Definition that hands out the shared ModuleSingleton instance
public final class UnitDefinition extends Lambda<Object> implements Function2<Object, Object, Object> {
    /**
     * One shared definition instance is enough because invoke keeps no state.
     */
    public static final UnitDefinition INSTANCE = new UnitDefinition();

    public UnitDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object o, Object o1) {
        Scope receiver = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(receiver, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Every call returns the same ModuleSingleton.INSTANCE, whatever the receiver and argument
        // are.
        return ModuleSingleton.INSTANCE;
    }
}
