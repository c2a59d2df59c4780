/*
 * A Jackson object-id generator that never creates ids: generateId always throws. The id must
 * therefore be an existing property value, which key wraps with this generator's class and scope.
 */
package unnamed;

import com.fasterxml.jackson.annotation.ObjectIdGenerator;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

public final class ObjectSerialType extends ObjectIdGenerators.PropertyGenerator {
    private static final long serialVersionUID = 1L;

    public ObjectSerialType(Class<?> cls) {
        super(cls);
    }

    @Override
    public ObjectIdGenerator<Object> forScope(Class<?> cls) {
        // Keeps this instance for the same scope and builds a new one for a different scope.
        return cls != this._scope ? new ObjectSerialType(cls) : this;
    }

    @Override
    public Object generateId(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ObjectIdGenerator<Object> newForSerialization(Object context) {
        return this;
    }

    @Override
    public ObjectIdGenerator.IdKey key(Object obj) {
        if (obj == null) {
            return null;
        }
        // Ids match only ids from generators of this class in the same scope. A null id yields no
        // key.
        return new ObjectIdGenerator.IdKey(ObjectSerialType.class, this._scope, obj);
    }
}
