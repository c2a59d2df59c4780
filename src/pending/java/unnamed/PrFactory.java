package unnamed;

public final class PrFactory extends LambdaImpl implements Function2 {
    public static final PrFactory INSTANCE;

    static {
        PrFactory instance = new PrFactory();
        INSTANCE = instance;
    }

    public PrFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Scope2 scope = (Scope2) p0;
        DefinitionParameters params = (DefinitionParameters) p1;
        return new PushMessageDispatcher();
    }
}
