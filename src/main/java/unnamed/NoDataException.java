/*
 * Commons Math InsufficientDataException subtype for the case of no data at all; the no-argument
 * constructor uses the library's NO_DATA message pattern and the other takes any Localizable
 * pattern.
 */
package unnamed;

import org.apache.commons.math3.exception.InsufficientDataException;

import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.exception.util.Localizable;

public final class NoDataException extends InsufficientDataException {
    private static final long serialVersionUID = -3629324471511904459L;

    public NoDataException() {
        this(LocalizedFormats.NO_DATA);
    }

    public NoDataException(Localizable rangeSpec) {
        super(rangeSpec);
    }
}
