/*
 * Commons Math illegal-argument exception for a value that was null.
 */
package unnamed;

import org.apache.commons.math3.exception.MathIllegalArgumentException;

import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.exception.util.Localizable;

public final class NullNotAllowedException extends MathIllegalArgumentException {
    private static final long serialVersionUID = -6024911025449780478L;

    /**
     * Uses the fixed NULL_NOT_ALLOWED message pattern.
     */
    public NullNotAllowedException() {
        super(LocalizedFormats.NULL_NOT_ALLOWED);
    }

    /**
     * Takes a caller-chosen message pattern and its arguments instead of the default pattern.
     */
    public NullNotAllowedException(Localizable rangeSpec, Object... args) {
        super(rangeSpec, args);
    }
}
