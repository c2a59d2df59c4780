/*
 * Reports a number that falls below the INTEGER_ZERO bound; the one-argument form also passes
 * false, while the other takes a Localizable.
 */
package unnamed;

import org.apache.commons.math3.exception.util.Localizable;

public final class NumberPayload extends NumberIsTooSmallException {
    private static final long serialVersionUID = -7824848630829852237L;

    public NumberPayload(Number wrong) {
        super(wrong, INTEGER_ZERO, false);
    }

    public NumberPayload(Localizable range1, Number wrong) {
        super(range1, wrong, INTEGER_ZERO);
    }
}
