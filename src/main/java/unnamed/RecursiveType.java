/*
 * Stands in for a type while a cyclic type graph is being built, and later points at the real type
 * through the resolved field. Before resolution it answers with its own bindings and the
 * constructor's null super class, and gives "?" as its generic signature. After resolution,
 * bindings, super class and signatures come from the resolved type. The handler and content
 * variants covered here return this same object, and equality is by identity only.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeBase;
import com.fasterxml.jackson.databind.type.TypeBindings;

/**
 * Refenrence type which is used to create cyclic type graph such as "class A { B b; }, class B { A a; }".
 */
public final class RecursiveType extends TypeBase
{
    private static final long serialVersionUID = 1L;

    /**
     * Resolved type that we refer
     */
    public JavaType resolved;

    /**
     * No super class, interfaces, handlers or static typing are set, and the hash passed up is 0.
     */
    public RecursiveType(Class<?> rawType, TypeBindings bindings)
    {
        super(rawType, bindings, null, null, 0, null, null, false);
    }

    @Override
    public final JavaType withTypeHandler(Object h) { return this; }

    @Override
    public final JavaType withContentTypeHandler(Object h) { return this; }

    @Override
    public final JavaType withValueHandler(Object h) { return this; }

    @Override
    public final JavaType withContentValueHandler(Object h) { return this; }

    @Override
    public final JavaType refine(Class<?> subclass, TypeBindings bindings, JavaType superClass, JavaType[] superInterfaces) {
        // Always yields null, so no refined type is ever produced.
        return null;
    }

    @Override
    public final JavaType withStaticTyping() { return this; }

    @Override
    public final JavaType getSuperClass() {
        // Delegates to the resolved type once set, otherwise falls back to _superClass.
        return (resolved == null) ? _superClass : resolved.getSuperClass();
    }
    
    @Override
    public final boolean isContainerType() {
        return false;
    }

    @Override
    public final JavaType withContentType(JavaType contentType) {
        return this;
    }

    /**
     * While unresolved, nothing is appended and the builder comes back unchanged.
     */
    @Override
    public final StringBuilder getErasedSignature(StringBuilder sb) {
        return (resolved == null) ? sb : resolved.getErasedSignature(sb);
    }

    @Override
    public final StringBuilder getGenericSignature(StringBuilder sb) {
        if (resolved == null) {
            sb.append("?");
            return sb;
        }
        // Once resolved, the resolved type's erased signature is appended.
        return resolved.getErasedSignature(sb);
    }

    @Override
    public final TypeBindings getBindings() {
        return (resolved == null) ? _bindings : resolved.getBindings();
    }

    @Override
    public final boolean equals(Object o)
    {
        // Only the same instance compares equal; any other object, even another placeholder for
        // the same class, gives false.
        if (o == this) return true;
        if (o == null) return false;
        return false;
    }

    @Override
    public final String toString() {
        // The text names the resolved raw class, or UNRESOLVED before resolution.
        StringBuilder sb = new StringBuilder(40);
        sb.append("[recursive type; ");
        if (resolved == null) {
            sb.append("UNRESOLVED");
        } else {
            sb.append(resolved.getRawClass().getName());
        }
        return sb.toString();
    }
}
