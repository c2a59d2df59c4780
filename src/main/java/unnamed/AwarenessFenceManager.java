/*
 * Contract for registering awareness fences under a string key with an EventFilter, and for
 * finding, enabling or removing them by TriggerParam. setEventDispatcher does nothing by default,
 * so an implementation overrides it only when it needs the dispatcher.
 */
package unnamed;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

public interface AwarenessFenceManager {
    void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher);

    boolean removeFence(TriggerParam param, boolean notifyChange);

    AwarenessFence getFence(TriggerParam param);

    String getFenceKey(TriggerParam param);

    boolean setFenceEnabled(TriggerParam param, boolean enabled);

    default void setEventDispatcher(EventFilter eventDispatcher) {
    }

    public static final class FenceArgumentChecks {
        public FenceArgumentChecks() {
        }

        /**
         * Rejects a null fence or dispatcher by way of KotlinIntrinsics; fenceKey is not checked
         * here.
         */
        public static void requireValid(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
            KotlinIntrinsics.checkParameterIsNotNull(awarenessFence, "awarenessFence");
            KotlinIntrinsics.checkParameterIsNotNull(eventDispatcher, "eventDispatcher");
        }
    }
}
