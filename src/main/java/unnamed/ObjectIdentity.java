/*
 * Immutable record of an object id, the class it identifies and the JSON location where it
 * appeared; toString reads like "Object id [42] (for <type name>) at <location>".
 */
package unnamed;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.databind.util.ClassUtil;

public final class ObjectIdentity {
    public final Object id;
    public final Class<?> type;
    public final JsonLocation origin;

    public ObjectIdentity(Object id, Class<?> type, JsonLocation origin) {
        this.id = id;
        this.type = type;
        this.origin = origin;
    }

    @Override
    public final String toString() {
        return String.format("Object id [%s] (for %s) at %s", id, ClassUtil.nameOf(type), origin);
    }
}
