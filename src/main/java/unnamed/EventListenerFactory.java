package unnamed;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Hands each call of the cloud-config clients a NetworkEventListener, reusing one from
 * NetworkEventListener.pool when a finished call gave one back.
 */
public final class EventListenerFactory implements EventListener.Factory {
    public static final EventListenerFactory INSTANCE = new EventListenerFactory();

    @Override
    public EventListener create(Call call) {
        ObjectPool<NetworkEventListener> pool = NetworkEventListener.pool;
        synchronized (pool.lock) {
            if (pool.size > 0) {
                pool.size--;
                NetworkEventListener listener = (NetworkEventListener) pool.elements[pool.size];
                pool.elements[pool.size] = null;
                return listener;
            }
        }
        return new NetworkEventListener();
    }
}
