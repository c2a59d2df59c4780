/*
 * Function that returns a copy of its argument, the argument's type picked by kind: 0 for
 * CellRangeAddress, any other kind for ColorGradientThreshold.
 */
package unnamed;

import java.util.function.Function;

import org.apache.poi.hssf.record.cf.ColorGradientThreshold;
import org.apache.poi.ss.util.CellRangeAddress;

public final class CopyFunction implements Function {
    public static final CopyFunction CELL_RANGE_COPIER;
    public static final CopyFunction GRADIENT_COPIER;
    public final int kind;

    static {
        int i = 0;
        CELL_RANGE_COPIER = new CopyFunction(i);
        GRADIENT_COPIER = new CopyFunction(1);
    }

    public CopyFunction(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // An argument of the other type fails the cast with ClassCastException; the two shared
        // constants cover both kinds.
        switch (this.kind) {
            case 0:
                return ((CellRangeAddress) obj).copy();
            default:
                return ((ColorGradientThreshold) obj).copy();
        }
    }
}
