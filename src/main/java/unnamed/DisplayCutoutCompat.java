/*
 * Wraps an arbitrary object and delegates hashing and string form to it, so a null wrapped object
 * hashes to 0 and prints as null.
 */
package unnamed;

import java.util.Objects;

public final class DisplayCutoutCompat {
    public final Object mDisplayCutout;

    public DisplayCutoutCompat(Object displayCutout) {
        mDisplayCutout = displayCutout;
    }

    @Override
    public final int hashCode() {
        return mDisplayCutout == null ? 0 : mDisplayCutout.hashCode();
    }

    @Override
    public final String toString() {
        return "DisplayCutoutCompat{" + mDisplayCutout + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equality needs the exact same class, not instanceof; Objects.equals treats two null
        // wrapped objects as equal.
        return o != null && getClass() == o.getClass() && Objects.equals(mDisplayCutout,((DisplayCutoutCompat) o).mDisplayCutout);
    }
}
