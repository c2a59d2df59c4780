package unnamed;

public final class ServiceDefinition extends Lambda implements Function2 {
    public static final ServiceDefinition INSTANCE = new ServiceDefinition();

    public ServiceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parametersHolder) {
        return new ServiceImpl();
    }
}
