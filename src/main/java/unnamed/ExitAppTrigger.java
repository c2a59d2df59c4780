/*
 * Builds the awareness fence for the "ExitApp" event and passes its firings on. getFence accepts
 * only that event id and builds an AppLifeCycleFence keyed by the trigger's key, over the packages
 * that OpenAppTrigger.packages reads from the params. addFence checks its arguments and hands an
 * ExitApp event carrying the fence key to the dispatcher's matches. setFenceEnabled always reports
 * false, removeFence always reports true without acting, and setEventDispatcher keeps nothing.
 */
package unnamed;

import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;


/**
 * "ExitApp": one of the scene's apps ("packageName" and/or "packageList") leaves the foreground
 * (awareness AppLifeCycleFence).
 */
@RequiresPermissions
public final class ExitAppTrigger implements AwarenessFenceManager {
    private static final String TAG = "ExitAppTrigger";

    @Override
    public void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        AwarenessFenceManager.FenceArgumentChecks.requireValid(fenceKey, awarenessFence, eventDispatcher);
        SceneLog.logInfo(TAG, "handleFence: key=" + fenceKey);
        try {
            // The event carries only the id and the fence key; its data is null.
            eventDispatcher.matches(new EventDataImpl("ExitApp", fenceKey, null));
        } catch (Throwable throwable) {
            CryptoProviderUtil.logError("handleFence: throwable = ", throwable, TAG);
        }
    }

    @Override
    public String getFenceKey(TriggerParam triggerParam) {
        return triggerParam.key;
    }

    @Override
    public AwarenessFence getFence(TriggerParam triggerParam) {
        SceneLog.logInfo(TAG, "getFenceParam: " + triggerParam);
        // Any other event id throws IllegalArgumentException, and no fence is built.
        if (!"ExitApp".equals(triggerParam.eventId)) {
            throw new IllegalArgumentException("eventId is not support");
        }
        return FenceBuilder.AppLifeCycleFence.g(getFenceKey(triggerParam), OpenAppTrigger.packages(triggerParam.param));
    }

    @Override
    public boolean setFenceEnabled(TriggerParam triggerParam, boolean enabled) {
        return false;
    }

    @Override
    public void setEventDispatcher(EventFilter eventDispatcher) {
    }

    @Override
    public boolean removeFence(TriggerParam triggerParam, boolean notifyChange) {
        return true;
    }
}
