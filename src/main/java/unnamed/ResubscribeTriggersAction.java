/*
 * Subscribes every stored event again through TriggerManager. PushCleanSceneUseCase uses it to
 * undo unsubscribing after a failed unsubscribe or a failed clean callback during rollback.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;

import java.util.List;

public final class ResubscribeTriggersAction extends Lambda<Object> implements Function0<Object> {
    public final List<TriggerInfo.EventInfo> eventInfos;

    @Override
    public final Object invoke() {
        for (TriggerInfo.EventInfo eventInfo : this.eventInfos) {
            try {
                TriggerManager instance = TriggerManager.instance;
                // The subscribe result is ignored and a throw is only logged, so one failing event
                // never stops the rest from being subscribed again.
                instance.subscribe2(eventInfo);
            } catch (Throwable throwable) {
                SceneLog.logError("PushCleanSceneUseCase", TextUtils2.newBuilder("rollback subscribeTrigger: subscribe ").append(eventInfo.getEventId()).append(" throw throwable = ").append(throwable).toString());
            }
        }
        return Unit.INSTANCE;
    }

    public ResubscribeTriggersAction(final List<TriggerInfo.EventInfo> list) {
        super(0);
        this.eventInfos = list;
    }
}
