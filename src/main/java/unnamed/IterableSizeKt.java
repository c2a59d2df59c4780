package unnamed;

import java.util.Collection;

/**
 * An <code>Iterable</code> estimated size functions
 */
public class IterableSizeKt {
    /**
     * Estimate size of this <code>Iterable</code> instance.
     *
     * @return Estimated size of this <code>Iterable</code> instance.
     */
    public static final int estimateSize(Iterable iterable) {
        // Iterables that are not Collections have no cheap size, so 10 is returned as a sizing
        // hint, not a count.
        int defaultSize = 10;
        KotlinIntrinsics.checkParameterIsNotNull(iterable, "<this>");
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }
}
