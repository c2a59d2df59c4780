package unnamed;

public final class LazyInstanceSupplier extends LambdaImpl<Object> implements Producer<Object> {

    public final Class<?> type;
    public final ValueSource qualifier;
    public final Producer<InjectionParameters> factory;

    public LazyInstanceSupplier(Class<?> type, ValueSource qualifier, Producer<? extends InjectionParameters> producer) {
        super(0);
        this.type = type;
        this.qualifier = qualifier;
        this.factory = (Producer<InjectionParameters>) producer;
    }

    @Override
    public final Object create() {
        return SampleActionHandler.resolveFromKoin(type, qualifier, factory);
    }
}
