package unnamed;

public final class ImmutableSingleton extends Value {
    public static final ImmutableSingleton INSTANCE = new ImmutableSingleton();

    @Deprecated
    public ImmutableSingleton() {
    }

    @Override
    public Value deepCopy() {
        return INSTANCE;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof ImmutableSingleton);
    }

    @Override
    public int hashCode() {
        return ImmutableSingleton.class.hashCode();
    }
}
