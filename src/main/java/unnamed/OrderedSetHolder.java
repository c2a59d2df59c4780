/*
 * Holds one public mutable set that keeps insertion order and drops duplicates.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class OrderedSetHolder {
   public final LinkedHashSet<Object> items = new LinkedHashSet();
}
