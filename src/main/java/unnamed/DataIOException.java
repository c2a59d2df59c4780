/*
 * An IOException subtype that adds no fields or constructors of its own.
 */
package unnamed;

import java.io.IOException;

public final class DataIOException extends IOException {
    private static final long serialVersionUID = -7280778431581963740L;
}
