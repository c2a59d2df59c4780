/*
 * Builds an empty EnumMap for a reflected map type, taking the enum key class from the first type
 * argument. A JsonIOException naming the type is thrown when no key class can be found.
 */
package unnamed;

import com.google.gson.JsonIOException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;

public final class EnumMapConstructor implements ValueFactory<Object> {
    public final Type type;

    public EnumMapConstructor(Type type) {
        this.type = type;
    }

    public Object construct() {
        Type current = this.type;
        if (current instanceof ParameterizedType) {
            // For EnumMap<Color, String> the first argument is Color.class, which passes the Class
            // check. A raw EnumMap reaches the outer else, and a type-variable or wildcard key
            // reaches the inner error branch.
            current = ((ParameterizedType)current).getActualTypeArguments()[0];
            if (current instanceof Class) {
                return new EnumMap((Class<? extends Enum>)current);
            } else {
                StringBuilder message = TextUtils2.newBuilder("Invalid EnumMap type: ");
                message.append(this.type.toString());
                throw new JsonIOException(message.toString());
            }
        } else {
            StringBuilder message = TextUtils2.newBuilder("Invalid EnumMap type: ");
            message.append(this.type.toString());
            throw new JsonIOException(message.toString());
        }
    }
}
