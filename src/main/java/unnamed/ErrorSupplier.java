/*
 * Value factory whose construct method never returns a value and always throws a JsonIOException
 * carrying the stored message.
 */
package unnamed;

import com.google.gson.JsonIOException;

public final class ErrorSupplier implements ValueFactory<Object> {
    public final String message;

    public ErrorSupplier(String str) {
        message = str;
    }

    @Override
    public final Object construct() {
        throw new JsonIOException(message);
    }
}
