/*
 * Predicate for addElement's purge: an action counts as expired when its timestamp plus the
 * ten-minute EXPIRE_WINDOW_MS falls before now. Before answering, it unsubscribes the
 * InnerDelayAction trigger of an expired action that has a non-null id.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.hihonor.sceneservice.core.domain.action.DelayActionData;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

public final class DropExpiredPredicate extends Lambda<Object> implements Function1<Object, Object> {
    public static final DropExpiredPredicate INSTANCE = new DropExpiredPredicate();

    public DropExpiredPredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        DelayActionData it = (DelayActionData) o;
        long timestamp = it.getDelayTimeData().getTimestamp();
        long expireWindow = DelayActionManager.EXPIRE_WINDOW_MS;
        long now = System.currentTimeMillis();
        // The test is strict: with timestamp 0 and now 600000 the action is kept, and at 600001 it
        // is dropped.
        if (timestamp + expireWindow < now) {
            SceneLog.logInfo("DelayActionManager", TextUtils2.builder("drop element : ").append(it.getActionId()).toString());
            String actionId = it.getActionId();
            if (actionId != null) {
                DelayActionManager.INSTANCE.tryUnSubscribeInner(new EventDataImpl("InnerDelayAction", actionId, null, 4, null));
            }
        }
        // The same clock reading as the check above decides the result.
        return timestamp + expireWindow < now;
    }
}
