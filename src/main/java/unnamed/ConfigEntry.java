/*
 * Plain holder pairing a name with a set of string values.
 */
package unnamed;

import java.util.Set;

public final class ConfigEntry {
    public String name;
    public Set<String> values;
}
