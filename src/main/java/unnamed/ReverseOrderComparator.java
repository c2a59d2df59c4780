/*
 * Singleton comparator that orders Comparable values from largest to smallest; its reverse is
 * natural order.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ReverseOrderComparator implements Comparator {
    public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) ComparisonsKt.naturalOrder();
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Comparable a = (Comparable) first;
        Comparable b = (Comparable) second;
        // Null arguments are rejected first. Swapping the operands then reverses the order:
        // compare(1, 2) calls 2.compareTo(1), which is positive, so 1 sorts after 2.
        KotlinIntrinsics.checkParameterIsNotNull(a, "a");
        KotlinIntrinsics.checkParameterIsNotNull(b, "b");
        return b.compareTo(a);
    }
}
