/*
 * Walks chars from first to last in steps of end, ascending when end is positive and descending
 * otherwise; for example 'a' to 'e' by 2 gives a, c, e. Stopping relies on next becoming exactly
 * equal to last, so last must be reachable from first in whole steps. An empty range starts with
 * hasNext false, and nextChar then throws NoSuchElementException.
 */
package unnamed;

import kotlin.collections.CharIterator;
import kotlin.jvm.internal.Intrinsics;

import java.util.NoSuchElementException;

public final class CharRangeIterator extends CharIterator {
    public final int end;
    public final int last;
    public boolean hasNext;
    public int next;

    public CharRangeIterator(char first, char last, int end) {
        this.end = end;
        this.last = last;
        boolean z = true;
        if (end > 0) {
            if (Intrinsics.compare(first, last) > 0) {
                z = false;
            }
        } else if (Intrinsics.compare(first, last) < 0) {
            z = false;
        }
        this.hasNext = z;
        this.next = z ? first : last;
    }

    @Override
    public final char nextChar() {
        int i = this.next;
        if (i != this.last) {
            this.next = this.end + i;
        } else {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        }
        return (char) i;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }
}
