package unnamed;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(eventListener, "$this_asFactory");
        Intrinsics.checkNotNullParameter(call, "it");
        return eventListener;
    }
}
