/*
 * Contract for objects that expose a single reflective Type.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypeProvider
{
    Type getType();
}
