package unnamed;

public final class BoundedNumberValue extends NumberIsTooSmallException {
    private static final long serialVersionUID = -2250556892093726375L;

    public BoundedNumberValue(RangeSpec parent, Number proto) {
        super(parent, proto, ValueTypes.DEFAULT);
    }
}
