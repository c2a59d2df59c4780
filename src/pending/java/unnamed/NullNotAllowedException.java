package unnamed;

public final class NullNotAllowedException extends MathArgumentException {
    private static final long serialVersionUID = -6024911025449780478L;

    /**
     * Uses the null-not-allowed message with no arguments.
     */
    public NullNotAllowedException() {
        super(LocalizedFormat.NULL_NOT_ALLOWED);
    }

    public NullNotAllowedException(RangeSpec rangeSpec, Object... args) {
        super(rangeSpec, args);
    }
}
