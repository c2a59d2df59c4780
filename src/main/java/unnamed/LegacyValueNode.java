package unnamed;

import okhttp3.EventListener;

/**
 * Adds no members; behaves exactly like OkHttp's EventListener.
 */
public class LegacyValueNode extends EventListener {
}
