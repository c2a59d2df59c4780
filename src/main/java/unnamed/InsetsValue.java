/*
 * Immutable four-sided inset value with field-wise equality. It is built from ints or a Rect and
 * can be turned into the platform Insets type. The of factory and fromRect hand back the shared
 * EMPTY instance for all-zero input, while the public constructor always allocates.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;

public final class InsetsValue {
    public static final InsetsValue EMPTY = new InsetsValue(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public InsetsValue(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static InsetsValue of(int left, int top, int right, int bottom) {
        // The OR is zero only when every side is zero: (0,0,0,0) returns EMPTY, while (-1,0,0,0)
        // has bits set and builds a new object.
        if ((left | top | right | bottom) == 0) {
            return EMPTY;
        }
        return new InsetsValue(left, top, right, bottom);
    }

    public static InsetsValue fromRect(Rect r) {
        // Copies the Rect's four edge coordinates unchanged into the four inset sides.
        return InsetsValue.of(r.left, r.top, r.right, r.bottom);
    }

    public final Insets toPlatformInsets() {
        return Insets.of(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        InsetsValue other = (InsetsValue) obj;
        if (this.bottom == other.bottom && this.left == other.left && this.right == other.right && this.top == other.top) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Base-31 polynomial over left, top, right, bottom; for (1,2,3,4) it is
        // ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Insets{left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        sb.append(this.bottom);
        sb.append('}');
        return sb.toString();
    }
}
