/*
 * Wraps a Java Class as a ClassSupplier. Equality and hashing follow the wrapped class, so two
 * references to the same class are interchangeable as map keys.
 */
package unnamed;

public final class JavaClassReference implements ClassSupplier {
    public final Class<?> jClass;

    public JavaClassReference(Class<?> jClass) {
        KotlinIntrinsics.checkParameterIsNotNull(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override // unnamed.ClassSupplier
    public final Class<?> getClassType() {
        return this.jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality compares only the wrapped classes, matching hashCode, which uses the same
        // class.
        return (obj instanceof JavaClassReference) && KotlinIntrinsics.areEqual(this.jClass, ((JavaClassReference) obj).jClass);
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        // The wrapped class's description with a fixed note appended.
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
