/*
 * Stateless JSON element with one shared instance; copies return that instance, and any two
 * instances compare equal and share a hash.
 */
package unnamed;

import com.google.gson.JsonElement;

public final class ImmutableSingleton extends JsonElement {
    public static final ImmutableSingleton INSTANCE = new ImmutableSingleton();

    @Deprecated
    public ImmutableSingleton() {
    }

    @Override
    public JsonElement deepCopy() {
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
