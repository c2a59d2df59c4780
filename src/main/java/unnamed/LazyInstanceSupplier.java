/*
 * Defers a Koin lookup. The type, qualifier and parameter producer are stored at construction and
 * are handed to SampleActionHandler.resolveFromKoin only when invoke() is called, so each invoke()
 * makes its own call.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class LazyInstanceSupplier extends Lambda<Object> implements Function0<Object> {

    public final Class<?> type;
    public final Qualifier qualifier;
    public final Function0<ParametersHolder> factory;

    public LazyInstanceSupplier(Class<?> type, Qualifier qualifier, Function0<? extends ParametersHolder> producer) {
        super(0);
        this.type = type;
        this.qualifier = qualifier;
        this.factory = (Function0<ParametersHolder>) producer;
    }

    @Override
    public final Object invoke() {
        return SampleActionHandler.resolveFromKoin(type, qualifier, factory);
    }
}
