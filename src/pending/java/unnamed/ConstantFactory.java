package unnamed;

/** Factory that returns the same event listener for every call. */
public final class ConstantFactory implements y40.c {
    public final y40 listener;

    public ConstantFactory(y40 listener) {
        this.listener = listener;
    }

    /**
     * Every call gets the same listener instance, so any state it keeps is shared across all
     * calls.
     */
    @Override
    public final y40 create(qj call) {
        y40 eventListener = this.listener;
        tu0.h(eventListener, "$this_asFactory");
        tu0.h(call, "it");
        return eventListener;
    }
}
