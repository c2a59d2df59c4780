/*
 * Holds a name and a raw HashMap of parameters, starting at capacity 16.
 */
package unnamed;

import java.util.HashMap;

public final class ParamBucket {
    public String name;
    public HashMap params = new HashMap(16);
}
