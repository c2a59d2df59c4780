package unnamed;

import java.io.Serializable;

public final class EntryHolder implements Serializable {
    private static final long serialVersionUID = 1;
    /**
     * These are shared zero-length arrays, so callers can reuse them instead of allocating
     * empties.
     */
    public static final Entry[] EMPTY_ENTRIES = new Entry[0];
    public static final SdkCommonUtil[] EMPTY_TO_ARRAY = new SdkCommonUtil[0];
    public static final SdkCommonUtil[] EMPTY_TO_REFS = new SdkCommonUtil[0];
    public static final Tag[] EMPTY_TAGS = new Tag[0];
    public static final Resolver[] SERIALIZERS = new Resolver[]{new DefaultResolver()};

    public final Iterable<Entry> iterateEntries() {
        // This always iterates an empty array, so loops over it do nothing.
        return new ArrayIterable<>(EMPTY_ENTRIES);
    }
}
