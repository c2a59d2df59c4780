package unnamed;

/**
 * Refenrence type which is used to create cyclic type graph such as "class A { B b; }, class B { A a; }".
 */
public final class RecursiveType extends lj2
{
    private static final long serialVersionUID = 1L;

    /**
     * Resolved type that we refer
     */
    public ux0 resolved;

    /**
     * Created unresolved; resolved is assigned later, and until then the accessors below answer
     * from this instance's own fields.
     */
    public RecursiveType(Class<?> rawType, TypeBindings2 bindings)
    {
        super(rawType, bindings, null, null, 0, null, null, false);
    }

    @Override
    public final ux0 v2(Object h) { return this; }

    @Override
    public final ux0 w2(Object h) { return this; }

    @Override
    public final ux0 z2(Object h) { return this; }

    @Override
    public final ux0 A2(Object h) { return this; }

    @Override
    public final ux0 t2(Class<?> subclass, TypeBindings2 bindings, ux0 superClass, ux0[] superInterfaces) {
        return null;
    }

    @Override
    public final ux0 y2() { return this; }

    @Override
    public final ux0 b2() {
        // Delegates to the resolved type once set, otherwise falls back to i from the superclass.
        return (resolved == null) ? i : resolved.b2();
    }
    
    @Override
    public final boolean j2() {
        return false;
    }

    @Override
    public final ux0 u2(ux0 contentType) {
        return this;
    }

    @Override
    public final StringBuilder W1(StringBuilder sb) {
        // While unresolved nothing is appended, so the caller's builder comes back unchanged.
        return (resolved == null) ? sb : resolved.W1(sb);
    }

    @Override
    public final StringBuilder X1(StringBuilder sb) {
        // An unresolved reference renders as a single question mark.
        if (resolved == null) {
            sb.append("?");
            return sb;
        }
        return resolved.W1(sb);
    }

    @Override
    public final TypeBindings2 U1() {
        return (resolved == null) ? k : resolved.U1();
    }

    @Override
    public final boolean equals(Object o)
    {
        // Equal only to itself, never to another instance, even one with the same resolved type.
        if (o == this) return true;
        if (o == null) return false;
        return false;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(40);
        sb.append("[recursive type; ");
        if (resolved == null) {
            sb.append("UNRESOLVED");
        } else {
            sb.append(resolved.d.getName());
        }
        return sb.toString();
    }
}
