/*
 * Commons Math exception for a value below a lower bound, picking its message pattern by whether
 * the bound itself counts as allowed.
 */
package unnamed;

import org.apache.commons.math3.exception.MathIllegalNumberException;

import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.exception.util.Localizable;

public class NumberIsTooSmallException extends MathIllegalNumberException {
    private static final long serialVersionUID = -6100997100383932834L;

    public NumberIsTooSmallException(Number number, Number number2, boolean z) {
        // z true selects NUMBER_TOO_SMALL; false selects the bound-excluded pattern.
        this(z ? LocalizedFormats.NUMBER_TOO_SMALL : LocalizedFormats.NUMBER_TOO_SMALL_BOUND_EXCLUDED, number, number2);
    }

    public NumberIsTooSmallException(Localizable localizable, Number number, Number number2) {
        super(localizable, number, number2);
    }
}
