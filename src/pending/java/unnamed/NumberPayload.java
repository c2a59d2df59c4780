package unnamed;

public final class NumberPayload extends NumberIsTooSmallException {
    private static final long serialVersionUID = -7824848630829852237L;

    /**
     * Reports wrong as below ValueTypes.lowerBound.
     */
    public NumberPayload(Number wrong) {
        super(wrong, ValueTypes.lowerBound, false);
    }

    public NumberPayload(RangeSpec range1, Number wrong) {
        super(range1, wrong, ValueTypes.lowerBound);
    }
}
