package unnamed;

public interface Resolver {
    Result2 resolve(TypeDescriptor typeDescriptor) throws ResolveException;
}
