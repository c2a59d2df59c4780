/*
 * Gson allocator whose newInstance always throws UnsupportedOperationException naming the
 * requested class, so it never creates an instance.
 */
package unnamed;

public final class UnsafeAllocator extends com.google.gson.internal.UnsafeAllocator {
    @Override
    public final <T> T newInstance(Class<T> cls) {
        StringBuilder append = new StringBuilder();
        throw new UnsupportedOperationException(append.append("Cannot allocate ").append(cls).append(". Usage of JDK sun.misc.Unsafe is enabled, but it could not be used. Make sure your runtime is configured correctly.").toString());
    }
}
