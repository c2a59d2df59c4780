/*
 * Fixes the third constructor argument of the superclass at 0 and passes the other two through.
 */
package unnamed;

import org.apache.commons.math3.exception.util.Localizable;

public final class BoundedNumberValue extends NumberIsTooSmallException {
    private static final long serialVersionUID = -2250556892093726375L;

    public BoundedNumberValue(Localizable parent, Number proto) {
        super(parent, proto, 0);
    }
}
