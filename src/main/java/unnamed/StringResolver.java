package unnamed;

public interface StringResolver {
    /**
     * Resolves the given string to an object.
     *
     * @param name the string to resolve
     * @return the resolved object
     */
    Object resolve(String name);
}
