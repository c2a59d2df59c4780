/*
 * Value implementation of java.lang.reflect.ParameterizedType that stores the type arguments,
 * owner and raw type as given and returns them from the getters. Both equals and hashCode cover
 * all three parts, and a null part counts as equal only to null.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type[] actualTypeArguments;

    public final Type ownerType;

    public final Type rawType;

    public ParameterizedTypeImpl(java.lang.reflect.Type[] actualTypeArguments, java.lang.reflect.Type ownerType, java.lang.reflect.Type rawType) {
        super();
        this.actualTypeArguments = actualTypeArguments;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    @Override
    public final boolean equals(Object p0) {
        if (this == p0) {
            return true;
        }
        // Because of the exact class check, a ParameterizedType from another implementation, such
        // as the JDK's own, is never equal even when its parts are identical.
        if (p0 != null && ParameterizedTypeImpl.class == p0.getClass()) {
            ParameterizedTypeImpl castOther = (ParameterizedTypeImpl) p0;
            // The arrays are compared element by element, and the owner and raw type null-safely,
            // so two null owners count as equal.
            return !Arrays.equals(this.actualTypeArguments, castOther.actualTypeArguments) ? false : (ownerType != null ? !ownerType.equals(castOther.ownerType) : castOther.ownerType != null) ? false : rawType != null ? rawType.equals(castOther.rawType) : castOther.rawType == null;
        } else {
            return false;
        }
    }

    @Override
    public final Type[] getActualTypeArguments() {
        return actualTypeArguments;
    }

    @Override
    public final Type getOwnerType() {
        return ownerType;
    }

    @Override
    public final Type getRawType() {
        return rawType;
    }

    @Override
    public final int hashCode() {
        // Computed as (args * 31 + owner) * 31 + raw, with 0 for any null part. For example, null
        // arguments and owner with a raw type hashing to 5 give 5.
        return (((this.actualTypeArguments != null ? Arrays.hashCode(this.actualTypeArguments) : 0) * 31 + (ownerType != null ? ownerType.hashCode() : 0)) * 31 + (rawType != null ? rawType.hashCode() : 0));
    }
}
