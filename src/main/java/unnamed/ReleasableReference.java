/*
 * Coroutine continuation base that keeps its CoroutineContext and an intercepted continuation in
 * cachedRef, and gives that continuation back to the context's ContinuationInterceptor when
 * released. After release, cachedRef holds CompletedContinuation.INSTANCE.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;

public abstract class ReleasableReference extends BaseContinuationImpl {
    public transient Continuation<Object> cachedRef;
    public final CoroutineContext coroutineContext;

    public ReleasableReference(Continuation<Object> continuation) {
        // The context is taken from the given continuation; with a null continuation it stays
        // null, and getContext() then fails its not-null check.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    public ReleasableReference(Continuation<Object> continuation, CoroutineContext coroutineContext) {
        super(continuation);
        this.coroutineContext = coroutineContext;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext context = this.coroutineContext;
        Intrinsics.checkNotNull(context);
        return context;
    }

    @Override
    public void releaseIntercepted() {
        Continuation<Object> continuation = this.cachedRef;
        // Nothing is released when no intercepted continuation was cached or when the cached one
        // is this object itself.
        if (!(continuation == null || continuation == this)) {
            CoroutineContext context = getContext();
            CoroutineContext.Element element = context.get(ContinuationInterceptor.Key);
            // A distinct cached continuation requires a ContinuationInterceptor in the context;
            // without one the not-null check throws.
            Intrinsics.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(continuation);
        }
        // Replaced on every path, so the old reference is not kept after releaseIntercepted() runs.
        this.cachedRef = CompletedContinuation.INSTANCE;
    }
}
