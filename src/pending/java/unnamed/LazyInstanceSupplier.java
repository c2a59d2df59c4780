package unnamed;

import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;

public final class LazyInstanceSupplier extends Lambda<Object> implements Producer<Object> {

    public final Class<?> type;
    public final ValueSource qualifier;
    public final Producer<ParametersHolder> factory;

    public LazyInstanceSupplier(Class<?> type, ValueSource qualifier, Producer<? extends ParametersHolder> producer) {
        super(0);
        this.type = type;
        this.qualifier = qualifier;
        this.factory = (Producer<ParametersHolder>) producer;
    }

    @Override
    public final Object create() {
        return SampleActionHandler.resolveFromKoin(type, qualifier, factory);
    }
}
