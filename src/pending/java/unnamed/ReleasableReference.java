package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Continuation base class that keeps its context and releases an intercepted continuation once it
 * completes.
 */
public abstract class ReleasableReference extends BaseContinuationImpl {
    public transient Continuation<Object> cachedRef;
    public final CoroutineContext coroutineContext;

    public ReleasableReference(Continuation<Object> continuation) {
        // A null continuation leaves the stored context null.
        this(continuation, continuation != null ? continuation.a() : null);
    }

    public ReleasableReference(Continuation<Object> continuation, CoroutineContext coroutineContext) {
        super(continuation);
        this.coroutineContext = coroutineContext;
    }

    @Override
    public CoroutineContext a() {
        CoroutineContext context = this.coroutineContext;
        Intrinsics.e(context);
        return context;
    }

    @Override
    public void w() {
        Continuation<Object> continuation = this.cachedRef;
        // Nothing is handed to the interceptor when no reference was cached or when the cached one
        // is this object.
        if (!(continuation == null || continuation == this)) {
            CoroutineContext context = a();
            int i = ContinuationInterceptor.J;
            CoroutineContext.Element element = context.get(ContinuationInterceptor.Key.a);
            Intrinsics.e(element);
            ((ContinuationInterceptor) element).H(continuation);
        }
        // Replaced on every path, so the old reference is not kept after w() runs.
        this.cachedRef = CompletedContinuation.a;
    }
}
