package unnamed;

public final class ObjectSerialType extends ScopedIdGenerator {
    private static final long serialVersionUID = 1L;

    public ObjectSerialType(Class<?> cls) {
        super(cls);
    }

    @Override
    public IdGenerator<Object> forScope(Class<?> cls) {
        // Returns itself when the scope already matches, so one instance is reused per scope.
        return cls != this.scope ? new ObjectSerialType(cls) : this;
    }

    @Override
    public Object generateId(Object obj) {
        // Generating ids is not supported; any caller that asks for one gets
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public IdGenerator newForSerialization() {
        return this;
    }

    @Override
    public IdGenerator.Key key(Object obj) {
        // A null id has no key.
        if (obj == null) {
            return null;
        }
        return new IdGenerator.Key(ObjectSerialType.class, this.scope, obj);
    }
}
