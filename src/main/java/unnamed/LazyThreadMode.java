/*
 * Three thread-safety modes, with their entries exposed as a cached EnumEntries list built from
 * values().
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum LazyThreadMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    private static final EnumEntries<LazyThreadMode> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LazyThreadMode> getEntries() {
        return ENTRIES;
    }
}
