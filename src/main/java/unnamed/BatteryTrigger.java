package unnamed;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

/**
 * The "BatteryTrigger" type: no event id maps to it (TriggerNameMap), so nothing subscribes to it. No fence is
 * registered; subscribing only records the scene for the event.
 */
@RequiresPermissions
public final class BatteryTrigger implements AwarenessFenceManager {
    @Override
    public void addFence(String fenceKey, AwarenessFence fence, EventFilter eventDispatcher) {
        AwarenessFenceManager.FenceArgumentChecks.requireValid(fenceKey, fence, eventDispatcher);
    }

    @Override
    public boolean removeFence(TriggerParam triggerParam, boolean notifyChange) {
        return true;
    }

    @Override
    public AwarenessFence getFence(TriggerParam triggerParam) {
        return null;
    }

    @Override
    public String getFenceKey(TriggerParam triggerParam) {
        return null;
    }

    @Override
    public boolean setFenceEnabled(TriggerParam triggerParam, boolean enabled) {
        return true;
    }

    @Override
    public void setEventDispatcher(EventFilter eventDispatcher) {
    }
}
