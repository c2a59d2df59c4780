/*
 * An inclusive range of longs from first to last with step 1, iterated by Kotlin's
 * LongProgressionIterator.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.ranges.LongProgressionIterator;

import java.util.Iterator;

public class LongProgression implements Iterable<Long>, KMappedMarker {
    public final long first;
    public final long last;
    public final long step;


    public LongProgression(long start, long endInclusive) {
        this.first = start;
        // Every floorMod by 1 is 0, so last equals endInclusive in both branches. For 3 and 7, 7 -
        // floorMod(0 - 0, 1) gives 7. For 5 and 2, last is 2 and iteration yields nothing.
        this.last = start < endInclusive
                ? endInclusive - Math.floorMod(Math.floorMod(endInclusive, 1L) - Math.floorMod(start, 1L), 1L)
                : endInclusive;
        this.step = 1L;
    }

    @Override
    public final Iterator<Long> iterator() {
        return (Iterator<Long>)(new LongProgressionIterator(this.first, this.last, this.step));
    }


}
