/*
 * Builds the NFC touch fence for a scene trigger and turns a reported touch into an event for the
 * dispatcher. getFence checks the event id and the nfcUid parameter, then builds the fence under
 * the trigger's key. addFence wraps the fence key in a NfcTouch event and passes it to the
 * filter's matches call. A failure there is logged and not rethrown.
 */
package unnamed;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.customfence.SceneCustomFenceBuilder$SceneNfcTouchFence;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

/**
 * "NfcTouch": the scene's NFC tag ("nfcUid") is touched. The fence is a SceneNfcTouchFence, which
 * TriggerManager registers through NfcFenceProxy (the NXP adapter's cared tag UIDs); a touch comes
 * back through SceneNfcContentProvider with the event key as the fence key.
 */
@RequiresPermissions
public final class NfcTouchTrigger implements AwarenessFenceManager {
    private static final String TAG = "NfcTouchTrigger";

    @Override
    public void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        AwarenessFenceManager.FenceArgumentChecks.requireValid(fenceKey, awarenessFence, eventDispatcher);
        SceneLog.logInfo(TAG, "handleFence: key=" + KotlinIntrinsics.maskValue(fenceKey));
        try {
            // The fence key also serves as the event key here, and the event's third argument is
            // left null.
            eventDispatcher.matches(new EventDataImpl("NfcTouch", fenceKey, null));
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
        // Any other event id is rejected, so this manager only builds NfcTouch fences.
        if (!"NfcTouch".equals(triggerParam.eventId)) {
            throw new IllegalArgumentException("eventId is not support");
        }
        // A missing nfcUid and an empty one are both rejected below.
        String nfcUid = JsonExtensions.optString(triggerParam.param, "nfcUid", null);
        if (nfcUid == null || nfcUid.isEmpty()) {
            throw new IllegalArgumentException("nfcUid is null or empty");
        }
        return SceneCustomFenceBuilder$SceneNfcTouchFence.INSTANCE.buildNfcTouchFence(getFenceKey(triggerParam), nfcUid);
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
