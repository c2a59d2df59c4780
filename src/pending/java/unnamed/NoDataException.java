package unnamed;

public final class NoDataException extends InsufficientDataException {
    private static final long serialVersionUID = -3629324471511904459L;

    /**
     * Uses the NO_DATA message format when no range is given.
     */
    public NoDataException() {
        this(LocalizedFormat.NO_DATA);
    }

    public NoDataException(RangeSpec rangeSpec) {
        super(rangeSpec);
    }
}
