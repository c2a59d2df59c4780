/*
 * Map key for either a raw Class or a Jackson JavaType, each paired with a typed flag. The hash is
 * computed once in the constructor, and equals agrees with it. Keys with the same type but
 * different flags stay distinct.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;

public final class TypeKey {

    public int hash;

    public Class<?> rawClass;

    public JavaType typeRef;

    public boolean typed;

    @Override
    public final String toString() {
        StringBuilder builder;
        if (rawClass != null) {
            builder = TextUtils2.newBuilder("{class: ");
            builder.append(rawClass.getName());
        } else {
            builder = TextUtils2.newBuilder("{type: ");
            builder.append(typeRef);
        }
        builder.append(", typed? ");
        builder.append(typed);
        builder.append("}");
        return builder.toString();
    }

    public TypeKey(JavaType typeRef, boolean typed) {
        this.typeRef = typeRef;
        this.rawClass = null;
        this.typed = typed;
        // Example: a JavaType hashing to 100 gives 99 untyped and 98 typed, so the two flags
        // differ.
        this.hash = typed ? -2 + typeRef.hashCode() : -1 + typeRef.hashCode();
    }

    public TypeKey(Class<?> rawClass, boolean typed) {
        this.rawClass = rawClass;
        this.typeRef = null;
        this.typed = typed;
        // Equal classes have equal names, so keys that compare equal also hash equally. The +1
        // separates typed keys from untyped ones.
        this.hash = typed ? rawClass.getName().hashCode() + 1 :
                rawClass.getName().hashCode();
    }

    /**
     * This constructor leaves hash at 0 and both references null. Fields must be set before the
     * key is compared, and hash is never recomputed.
     */
    public TypeKey() {
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // An exact class check rules out subclasses, so equality stays symmetric.
        if (o.getClass() != TypeKey.class) {
            return false;
        }
        TypeKey other = (TypeKey) o;
        if (other.typed != this.typed) {
            return false;
        }
        if (this.rawClass != null) {
            // Class keys compare by identity. JavaType keys use the type's own equals.
            if (other.rawClass != this.rawClass) {
                return false;
            }
            return true;
        } else if (this.typeRef.equals(other.typeRef)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
