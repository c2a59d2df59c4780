package unnamed;

import org.apache.commons.math3.exception.MathIllegalNumberException;

import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.exception.util.Localizable;

/**
 * Exception used to indicate that some argument is not within a
 * required range.
 *
 */
public final class RangeViolationException extends MathIllegalNumberException {
    /** Serializable version Id. */
    private static final long serialVersionUID = 111601815794403609L;

    /**
     * Construct an exception for a value outside its range.
     *
     * @param wrong Requested value.
     * @param lo Lower bound.
     * @param hi Higher bound.
     */
    public RangeViolationException(Number wrong,
                                   Number lo,
                                   Number hi) {
        this(LocalizedFormats.OUT_OF_RANGE_SIMPLE,
             wrong, lo, hi);
    }

    /**
     * Construct an exception for a value outside its range.
     *
     * @param specific Pattern providing the specific context.
     * @param wrong Requested value.
     * @param lo Lower bound.
     * @param hi Higher bound.
     */
    public RangeViolationException(Localizable specific,
                                   Number wrong,
                                   Number lo,
                                   Number hi) {
        super(specific, wrong, lo, hi);
    }
}
