/*
 * Supplies an awareness fence for screen unlock events under the fixed key ScreenUnlockTrigger,
 * whatever the trigger parameters. Adding the fence registers nothing; it immediately hands an
 * UnlockScreen event to the given filter. Removing the fence always reports success, and enabling
 * it always reports failure.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

@RequiresPermissions
public final class ScreenUnlockTrigger implements AwarenessFenceManager {
    @Override
    public final void setEventDispatcher(EventFilter eventFilter) {
        // Only null-checks the dispatcher; nothing is stored.
        Intrinsics.checkNotNullParameter(eventFilter, "eventDispatcher");
    }

    @Override
    public final AwarenessFence getFence(TriggerParam triggerParam) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "unLock");
        return new AwarenessFence("ScreenUnlockTrigger", "DeviceStatusFence", bundle);
    }

    @Override
    public final String getFenceKey(TriggerParam triggerParam) {
        return "ScreenUnlockTrigger";
    }

    @Override
    public final void addFence(String key, AwarenessFence awarenessFence, EventFilter eventFilter) {
        Intrinsics.checkNotNullParameter(awarenessFence, "awarenessFence");
        Intrinsics.checkNotNullParameter(eventFilter, "eventDispatcher");
        // The event reaches matches at add time, not on an actual unlock, and the key and fence
        // arguments are not consulted.
        eventFilter.matches(new EventDataImpl("UnlockScreen", null, null, 6, null));
    }

    @Override
    public final boolean removeFence(TriggerParam triggerParam, boolean z) {
        return true;
    }

    @Override
    public final boolean setFenceEnabled(TriggerParam triggerParam, boolean z) {
        Intrinsics.checkNotNullParameter(triggerParam, "triggerParam");
        return false;
    }
}
