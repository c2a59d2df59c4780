/*
 * Fence manager for a screen event. getFence builds a DeviceStatusFence keyed ScreenLockTrigger
 * whose bundle sets action to screenOff, and getFenceKey returns the same key. addFence ignores
 * its key and fence and passes a LockScreen event straight to the filter's matches. Removal always
 * reports true, enabling always reports false, and no dispatcher is kept.
 */
package unnamed;

import android.os.Bundle;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

@RequiresPermissions
public final class ScreenLockTrigger implements AwarenessFenceManager {

    @Override
    public final void addFence(String key, AwarenessFence awarenessFence, EventFilter eventFilter) {
        eventFilter.matches(new EventDataImpl("LockScreen", null, null, 6, null));
    }

    @Override
    public final boolean removeFence(TriggerParam triggerParam, boolean z) {
        return true;
    }

    @Override
    public final boolean setFenceEnabled(TriggerParam triggerParam, boolean z) {
        return false;
    }

    @Override
    public final void setEventDispatcher(EventFilter eventFilter) {
        // nothing to keep
    }

    @Override
    public final String getFenceKey(TriggerParam triggerParam) {
        return "ScreenLockTrigger";
    }

    @Override
    public final AwarenessFence getFence(TriggerParam triggerParam) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "screenOff");
        return new AwarenessFence("ScreenLockTrigger", "DeviceStatusFence", bundle);
    }
}
