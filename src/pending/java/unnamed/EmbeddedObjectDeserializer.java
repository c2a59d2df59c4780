package unnamed;

import java.io.IOException;

public final class EmbeddedObjectDeserializer extends q92<Object> {
    private static final long serialVersionUID = 1;
    public final ux0 valueType;
    public final String propertyName;

    public EmbeddedObjectDeserializer(ux0 valueType, String propertyName) {
        super(valueType);
        this.valueType = valueType;
        this.propertyName = propertyName;
    }

    @Override
    public final Object e(g01 p, xx ctxt) throws IOException {
        // Accepts only an embedded-object token whose value is null or assignable to valueType.d.
        if (p.g() == e11.VALUE_EMBEDDED_OBJECT) {
            Object ob = p.B();
            if (ob == null || this.valueType.d.isAssignableFrom(ob.getClass())) {
                return ob;
            }
        }
        ctxt.q(this.valueType, this.propertyName);
        // If ctxt.q returns, throw null raises a NullPointerException, so this method never
        // returns normally on a mismatch.
        throw null;
    }
}
