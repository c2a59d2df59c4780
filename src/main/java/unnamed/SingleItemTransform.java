/*
 * Koin definition lambda that answers every resolution with the existing
 * DelayActionManager.INSTANCE instead of building a new object.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

public final class SingleItemTransform extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final SingleItemTransform INSTANCE = new SingleItemTransform();

    public SingleItemTransform() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope single = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        // The scope receiver and the parameters must both be non-null, or these checks throw
        // before anything is returned.
        KotlinIntrinsics.checkParameterIsNotNull(single, "$this$single");
        KotlinIntrinsics.checkParameterIsNotNull(it, "it");
        return DelayActionManager.INSTANCE;
    }
}
