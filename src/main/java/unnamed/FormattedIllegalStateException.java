/*
 * Reports an illegal-state failure in the Commons Math exception context: the general
 * ILLEGAL_STATE pattern comes first, then the caller's specific pattern and its arguments are
 * appended.
 */
package unnamed;
import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.exception.MathIllegalStateException;

import org.apache.commons.math3.exception.util.Localizable;

public final class FormattedIllegalStateException extends MathIllegalStateException {
    private static final long serialVersionUID = 4330003017885151975L;

    public FormattedIllegalStateException(final Localizable specifics, final Object... args) {
        super(LocalizedFormats.ILLEGAL_STATE);
        getContext().addMessage(specifics, args);
    }
}
