package unnamed;

public final class DefaultInstanceFactory extends b41 implements pd0 {
    public static final DefaultInstanceFactory INSTANCE = new DefaultInstanceFactory();

    public DefaultInstanceFactory() {
        super(2);
    }

    /**
     * Both arguments are ignored; every call returns a new DefaultInstance.
     */
    @Override
    public final Object r(Object scope, Object parameters) {
        return new DefaultInstance();
    }
}
