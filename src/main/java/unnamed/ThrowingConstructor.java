/*
 * ValueFactory whose construct never produces an object: every call throws a JsonIOException
 * carrying the message given at construction.
 */
package unnamed;

import com.google.gson.JsonIOException;

/**
 * 构造器
 */
public final class ThrowingConstructor implements ValueFactory<Object> {
    public final String message;

    /**
     * ThrowingConstructor
     *
     * @param message message
     */
    public ThrowingConstructor(String message) {
        this.message = message;
    }

    @Override
    public Object construct() {
        throw new JsonIOException(this.message);
    }
}
