package unnamed;

import kotlin.Unit;

public final class DisposeOnCancel extends CancelHandle {
    public final iz disposable;

    @Override
    public final Object invoke(Object obj) {
        // The cause is ignored: the disposable is disposed whatever cause is passed, including
        // null.
        Throwable cause = (Throwable) obj;
        this.disposable.dispose();
        return Unit.INSTANCE;
    }

    @Override
    public final void invoke(Throwable cause) {
        this.disposable.dispose();
    }

    @Override // java.lang.Object
    public final String toString() {
        return StringBuilderUtils.newBuilder("DisposeOnCancel[").append(this.disposable).append(']').toString();
    }

    public DisposeOnCancel(iz disposable) {
        this.disposable = disposable;
    }
}
