/*
 * Declares reading and writing a value for an object id key, comparing two accessors, and
 * resolving a following accessor.
 */
package unnamed;

import com.fasterxml.jackson.annotation.ObjectIdGenerator;

public interface PropertyAccessor {
    PropertyAccessor resolveNext();

    Object getValue(ObjectIdGenerator.IdKey context);

    boolean matches(PropertyAccessor other);

    void setValue(ObjectIdGenerator.IdKey context, Object value);
}
