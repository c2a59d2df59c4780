package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class WindowInsetsApplier implements gk1 {
    public static final WindowInsetsApplier INSTANCE = new WindowInsetsApplier();

    /**
     * Returns the payload unchanged and holds no state, so one shared instance serves all callers.
     */
    @Override
    public final fr a(fr payload) {
        WeakHashMap<View, go2> weakHashMap = vn2.a_4;
        return payload;
    }
}
