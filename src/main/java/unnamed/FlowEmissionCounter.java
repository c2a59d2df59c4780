/*
 * Takes a running count and one coroutine context element, and checks that element against the
 * element the collector's context holds under the same key. For the job key it walks up from the
 * emitting job through ScopeCoroutine parents and throws IllegalStateException unless the walk
 * reaches the collecting job. A matching element adds one to the count. A mismatched non-job
 * element returns Integer.MIN_VALUE.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class FlowEmissionCounter extends Lambda<Object> implements Function2<Object, Object, Object> {
    public final SafeCollector<?> upstream;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = ((Number) obj).intValue();
        CoroutineContext.Element element = (CoroutineContext.Element) obj2;
        CoroutineContext.Key key = element.getKey();
        SafeCollector<?> emissionSource = this.upstream;
        // This is the collector's own element for the key, which is null when the collector's
        // context has none.
        CoroutineContext.Element elementRemove = emissionSource.collectContext.get(key);
        if (key == Job.Key) {
            Job childJob = (Job) elementRemove;
            Job childJob2 = (Job) element;
            // walk up through scope jobs until the collecting job or another kind of job is reached
            while (true) {
                if (childJob2 == null) {
                    childJob2 = null;
                    break;
                }
                if (childJob2 == childJob) {
                    break;
                }
                if (!(childJob2 instanceof ScopeCoroutine)) {
                    break;
                }
                ChildHandle job2 = ((ScopeCoroutine<?>) childJob2).getParentHandle$kotlinx_coroutines_core();
                // A scope without a parent handle ends the walk: setting null makes the next pass
                // break with null.
                if (job2 == null) {
                    childJob2 = null;
                    continue;
                }
                childJob2 = job2.getParent();
            }
            // The walk can stop at a job that is not a ScopeCoroutine, or at null while the
            // collector has a job. Either stop differs from the collecting job and throws.
            if (childJob2 != childJob) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + childJob2 + ", expected child of " + childJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'");
                throw new IllegalStateException(stringBuilder.toString().toString());
            }
            // The job adds to the count only when the collector has one. When both sides are null
            // the check passes and the count is unchanged.
            i = childJob != null ? i + 1 : i;
        } else {
            if (element != elementRemove) {
                // Integer.MIN_VALUE stands in for the count to mark a mismatched element.
                return Integer.MIN_VALUE;
            }
            i++;
        }
        return Integer.valueOf(i);
    }

    public FlowEmissionCounter(SafeCollector<?> emissionSource) {
        super(2);
        this.upstream = emissionSource;
    }
}
