/*
 * Passes the outcome of TriggerManager.tryUnRegister to the fence manager's removeFence. It
 * rebuilds the TriggerParam from the eventId, params and key captured in unsubscribe3.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import com.google.gson.JsonObject;

public final class UnregisterCallback extends Lambda implements Transformer {
    public final AwarenessFenceManager $fenceManager;
    public final String $key;
    public final String $eventId;
    public final JsonObject $params;

    public UnregisterCallback(AwarenessFenceManager awarenessFenceManager, String eventId, JsonObject jsonObject, String key) {
        super(1);
        this.$fenceManager = awarenessFenceManager;
        this.$eventId = eventId;
        this.$params = jsonObject;
        this.$key = key;
    }

    @Override
    public final Object apply(Object bool) {
        // FALSE means the store held nothing to remove, and TRUE follows the unregister path.
        // tryUnRegister skips this call while other keys still hold the fence.
        boolean booleanValue = ((Boolean) bool).booleanValue();
        this.$fenceManager.removeFence(new TriggerParam(this.$eventId, this.$params, this.$key), booleanValue);
        return Unit.INSTANCE;
    }
}
