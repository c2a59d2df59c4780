/*
 * Contract for turning a fence into an awareness request, dispatching that request and
 * unregistering a fence by key, each tagged with the trigger type it serves.
 */
package unnamed

import com.hihonor.awareness.client.serviceInterface.AwarenessFence
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest

/**
 * Registers fences with the awareness service (AwarenessClientProxy).
 */
interface FenceManager {
    fun createRequest(awarenessFence: AwarenessFence, triggerType: String, useSelfRestore: Boolean = false): AwarenessRequest

    fun isDispatched(awarenessRequest: AwarenessRequest, timeoutSeconds: Int = 0, triggerType: String): Boolean

    fun unregisterFence(key: String, triggerType: String, waitResult: Boolean = false): Boolean
}
