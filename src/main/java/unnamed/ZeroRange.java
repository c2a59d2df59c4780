/*
 * Stateless value for the float range 0.0..0.0. Any two instances are equal, and each one hashes
 * to 0, since Float.hashCode(0.0f) is 0 and 0*31+0 gives 0.
 */
package unnamed;

import java.util.Objects;

public final class ZeroRange {
    @Override
    public final boolean equals(Object o) {
        boolean z;
        if (o instanceof ZeroRange) {
            ZeroRange other = (ZeroRange) o;
            Objects.requireNonNull(other);
            Objects.requireNonNull(other);
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        int i = Float.hashCode(0.0f) * 31;
        return i + Float.hashCode(0.0f);
    }

    @Override
    public final String toString() {
        return "0.0..0.0";
    }

}
