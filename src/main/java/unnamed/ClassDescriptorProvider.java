/*
 * Declares two lookups: whether a class is registered, and the ServiceLink descriptor for that
 * class.
 */
package unnamed;

public interface ClassDescriptorProvider {

    boolean isRegistered(Class<?> clazz);

    ServiceLink getDescriptor(Class<?> clazz);

}
