package unnamed;

public class NumberIsTooSmallException extends ValueTypes {
    private static final long serialVersionUID = -6100997100383932834L;

    /**
     * z selects the message. true gives the plain form and false gives the bound-excluded form.
     */
    public NumberIsTooSmallException(Number number, Number number2, boolean z) {
        this(z ? LocalizedFormat.NUMBER_TOO_SMALL : LocalizedFormat.NUMBER_TOO_SMALL_BOUND_EXCLUDED, number, number2);
    }

    public NumberIsTooSmallException(RangeSpec localizable, Number number, Number number2) {
        super(localizable, number, number2);
    }
}
