/*
 * Battery end-of-charge trigger for the awareness fence framework. getFence accepts only the
 * BatteryEndCharge event id and returns a broadcast fence on the power-disconnected action.
 * addFence registers nothing: it hands a new BatteryEndCharge event straight to the dispatcher's
 * matches and logs any throwable. removeFence always reports success, setFenceEnabled always
 * reports failure, and setEventDispatcher only null-checks its argument.
 */
package unnamed;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

@RequiresPermissions
public final class BatteryEndChargeTrigger implements AwarenessFenceManager, KoinComponent {

    @Override
    public void addFence(String key, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        KotlinIntrinsics.checkParameterIsNotNull(awarenessFence, "awarenessFence");
        KotlinIntrinsics.checkParameterIsNotNull(eventDispatcher, "eventDispatcher");
        try {
            EventDataImpl eventData = new EventDataImpl("BatteryEndCharge", null, null, 6, null);
            eventDispatcher.matches(eventData);
        } catch (Throwable th) {
            CryptoProviderUtil.logError("handleFence: throwable = ", th, "BatteryEndChargeTrigger");
        }
    }

    @Override
    public AwarenessFence getFence(TriggerParam triggerParam) {
        SceneLog.logInfo("BatteryEndChargeTrigger", "getFenceParam: " + triggerParam);
        // Any other event id throws IllegalArgumentException, so callers must pass only this id.
        if (KotlinIntrinsics.areEqual(triggerParam.eventId, "BatteryEndCharge")) {
            // Called only for its log line; the returned key is the same string passed as the
            // first argument below.
            getFenceKey(triggerParam);
            return FenceBuilder.BroadcastReceivedFence.f("BatteryEndCharge", new String[]{"android.intent.action.ACTION_POWER_DISCONNECTED"});
        }
        throw new IllegalArgumentException("eventId is not support");
    }

    @Override
    public String getFenceKey(TriggerParam triggerParam) {
        SceneLog.logInfo("BatteryEndChargeTrigger", "getFenceKey: key=BatteryEndCharge");
        return "BatteryEndCharge";
    }

    @Override
    public boolean removeFence(TriggerParam triggerParam, boolean flag) {
        return true;
    }

    @Override
    public boolean setFenceEnabled(TriggerParam triggerParam, boolean enabled) {
        KotlinIntrinsics.checkParameterIsNotNull(triggerParam, "triggerParam");
        return false;
    }

    @Override
    public void setEventDispatcher(EventFilter eventDispatcher) {
        KotlinIntrinsics.checkParameterIsNotNull(eventDispatcher, "eventDispatcher");
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
