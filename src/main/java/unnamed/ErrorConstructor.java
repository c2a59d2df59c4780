/*
 * A value factory that never produces a value. Each construct call throws a Gson JsonIOException
 * carrying the message given at construction.
 */
package unnamed;

import com.google.gson.JsonIOException;

public final class ErrorConstructor implements ValueFactory<Object> {
    public final String message;

    public ErrorConstructor(String message) {
        this.message = message;
    }

    @Override
    public final Object construct() {
        throw new JsonIOException(this.message);
    }
}
