/*
 * Single static instance holding a mutable, untyped HashSet of items.
 */
package unnamed;

import java.util.HashSet;

public final class SharedSetHolder {
    public HashSet items = new HashSet();

    public static SharedSetHolder instance = new SharedSetHolder();
}
