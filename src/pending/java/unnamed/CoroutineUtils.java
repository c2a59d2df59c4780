/*
 * Coroutine helpers: a flag read once from the kotlinx.coroutines.scheduler system property, a
 * context builder that adds DispatcherHolder.DEFAULT when the merged context lacks a creator
 * element, and a walk up a continuation's callers that records a context and value on the first
 * ContextResetFrame found.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineUtils {
    public static final boolean SCHEDULER_ENABLED;

    static {
        boolean z;
        // Null, empty or "on" enable the flag and "off" disables it; any other value throws during
        // class initialization, so the class cannot be used at all.
        String value = DnsDao.getSystemProperty("kotlinx.coroutines.scheduler");
        if (value == null || value.equals("") || value.equals("on")) {
            z = true;
        } else if (value.equals("off")) {
            z = false;
        } else {
            throw new IllegalStateException("System property 'kotlinx.coroutines.scheduler' has unrecognized value '" + value + "'");
        }
        SCHEDULER_ENABLED = z;
    }

    /**
     * Merges the scope's context with the given one, the given elements winning on equal keys, and
     * adds DispatcherHolder.DEFAULT unless the result already equals it or holds an element under
     * Registry.Creator.CREATOR.
     */
    public static final CoroutineContext newCoroutineContext(CoroutineScope coroutineScope, CoroutineContext continuationbelowstatement) {
        CoroutineContext plus = coroutineScope.getCoroutineContext().plus(continuationbelowstatement);
        KeyedCloseable co = DispatcherHolder.DEFAULT;
        return (plus == co || plus.get(Registry.Creator.CREATOR) != null) ? plus : plus.plus(co);
    }

    /**
     * Returns null unless the continuation is a ContinuationFrame and the context holds a
     * ThreadContextKey.KEY element. The starting frame itself is not checked; callers are walked
     * until a ContinuationRoot or the end of the chain (both give null) or the first
     * ContextResetFrame, which then stores the context and value.
     */
    public static final ContextResetFrame<?> attachContext(Continuation<?> intentiongatecontinuation, CoroutineContext continuationbelowstatement, Object obj) {
        if (!(intentiongatecontinuation instanceof ContinuationFrame)) {
            return null;
        }
        if (continuationbelowstatement.get(ThreadContextKey.KEY) == null) {
            return null;
        }
        ContextResetFrame<?> frame = null;
        ContinuationFrame baseContinuationImpl2 = (ContinuationFrame) intentiongatecontinuation;
        while (true) {
            if (baseContinuationImpl2 instanceof ContinuationRoot) {
                break;
            }
            baseContinuationImpl2 = baseContinuationImpl2.getCallerFrame();
            if (baseContinuationImpl2 == null) {
                break;
            } else if (baseContinuationImpl2 instanceof ContextResetFrame) {
                frame = (ContextResetFrame) baseContinuationImpl2;
                break;
            }
        }
        if (frame != null) {
            frame.savedContext = continuationbelowstatement;
            frame.savedValue = obj;
        }
        return frame;
    }
}
