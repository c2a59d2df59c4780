/*
 * A character range compared by its ends as numbers. It is empty when from exceeds to, and all
 * empty ranges are equal with hash -1. Other ranges hash as from * 31 + to, so 97..98 gives 3105.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CharRange extends CharProgression {
    static {
        new CharRange();
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof CharRange)) {
            return false;
        } else {
            return this.isEmpty() && ((CharRange) other).isEmpty() || this.from == ((CharRange) other).from && this.to == ((CharRange) other).to;
        }
    }

    @Override
    public final int hashCode() {
        return this.isEmpty() ? -1 : this.from * 31 + this.to;
    }

    public final boolean isEmpty() {
        return Intrinsics.compareInts(this.from, this.to) > 0;
    }

    @Override
    public final String toString() {
        return this.from + ".." + this.to;
    }
}
