/*
 * Holds a decimal threshold as a BigDecimal built from a double, and DEFAULT wraps 90.8333.
 */
package unnamed;

import java.math.BigDecimal;

public final class DecimalThreshold {

    public static final DecimalThreshold DEFAULT;

    public final BigDecimal value;

    static {
        new DecimalThreshold(108.0);
        new DecimalThreshold(102.0);
        new DecimalThreshold(96.0);
        DEFAULT = new DecimalThreshold(90.8333);
    }

    public DecimalThreshold(double v) {
        // BigDecimal.valueOf goes through Double.toString, so 90.8333 keeps exactly those digits
        // instead of the double's binary expansion.
        this.value = BigDecimal.valueOf(v);
    }

}
