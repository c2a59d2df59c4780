/*
 * Unsubscribes every stored event through TriggerManager. PushCleanSceneUseCase uses it to undo a
 * clean after a subscribe fails or the clean callback fails, and applies it to the whole list,
 * including events that were never subscribed.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;

import java.util.List;

public final class UnsubscribeTriggersAction extends Lambda<Object> implements Function0<Object> {
    public final List<TriggerInfo.EventInfo> eventInfos;

    @Override
    public final Object invoke() {
        for (TriggerInfo.EventInfo eventInfo : this.eventInfos) {
            try {
                TriggerManager instance = TriggerManager.instance;
                // The result is ignored and a throw is only logged, so the remaining events are
                // still unsubscribed.
                TriggerManager.unsubscribe3$default(instance, eventInfo.getKey(), eventInfo.getEventId(), eventInfo.getParams(), false, 24);
            } catch (Throwable throwable) {
                SceneLog.logError("PushCleanSceneUseCase", TextUtils2.newBuilder("clean unsubscribeTrigger: unsubscribe ").append(eventInfo.getEventId()).append(" throw throwable = ").append(throwable).toString());
            }
        }
        return Unit.INSTANCE;
    }

    public UnsubscribeTriggersAction(final List<TriggerInfo.EventInfo> list) {
        super(0);
        this.eventInfos = list;
    }
}
