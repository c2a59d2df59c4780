/*
 * Value type for a generic array type, identified only by its component type, which must be
 * non-null for equals, hashCode and toString.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        this.componentType = type;
    }

    @Override
    public final Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public final boolean equals(Object obj) {
        // Accepts any GenericArrayType implementation, so it can match the JDK's own reflective
        // instances that have an equal component.
        return (obj instanceof GenericArrayType) && this.componentType.equals(((GenericArrayType) obj).getGenericComponentType());
    }

    @Override
    public final int hashCode() {
        return this.componentType.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder append;
        Type type = this.componentType;
        // Class components print by getName, so String.class gives java.lang.String[]; other types
        // print their toString followed by [].
        if (type instanceof Class) {
            append = new StringBuilder();
            append.append(((Class) type).getName());
        } else {
            append = new StringBuilder();
            append.append(type.toString());
        }
        append.append("[]");
        return append.toString();
    }
}
