/*
 * Static insertion-ordered map shared by all callers, plus a singleton; the map itself is
 * unsynchronized.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class RegistryHolder {
    public static final LinkedHashMap cache = new LinkedHashMap<>();
    public static final RegistryHolder INSTANCE = new RegistryHolder();
}
