/*
 * Adapts one OkHttp EventListener to EventListener.Factory: create hands back the same stored
 * listener for every call, so all calls share that listener and any state it holds.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.EventListener;

/** Factory that returns the same event listener for every call. */
public final class ConstantFactory implements EventListener.Factory {
    public final EventListener listener;

    public ConstantFactory(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public final EventListener create(Call call) {
        EventListener eventListener = this.listener;
        // These checks throw if the listener or the call is null.
        Intrinsics.checkNotNullParameter(eventListener, "$this_asFactory");
        Intrinsics.checkNotNullParameter(call, "it");
        return eventListener;
    }
}
