/*
 * A final Serializable class with no fields, pinned to serialVersionUID 1.
 */
package unnamed;

import java.io.Serializable;

public final class EmptySerializable implements Serializable {
    private static final long serialVersionUID = 1;
}
