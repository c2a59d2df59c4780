package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableRef extends AtomicReference<gz> implements gz {
    private static final long serialVersionUID = -754898800686245608L;

    @Override
    public final void dispose() {
        jz.dispose(this);
    }
}
