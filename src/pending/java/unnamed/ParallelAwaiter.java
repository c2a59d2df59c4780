/*
 * Waits for an array of Deferred values together and returns all their results as one list in
 * array order. A shared atomic counter starts at the array length, and each AwaitAllNode lowers it
 * on a successful completion. The node that brings the counter to zero builds the list. A node
 * given a failure cause takes the failure path instead and, if a DisposeHandlersOnCancel is
 * attached, disposes every node's handle through it.
 */
package unnamed;

import kotlin.Unit;

import kotlinx.coroutines.Deferred;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ParallelAwaiter<T> {
    /**
     * The updater finds the field by name, so notCompletedCount must stay a volatile int with
     * exactly that name.
     */
    public static final AtomicIntegerFieldUpdater notCompletedCountUpdater = AtomicIntegerFieldUpdater.newUpdater(ParallelAwaiter.class, "notCompletedCount");
    public final Deferred<T>[] deferreds;
    /**
     * Example: three deferreds start it at 3. Failures never lower it, so it reaches 0 only after
     * three null-cause calls.
     */
    public volatile int notCompletedCount;

    public ParallelAwaiter(Deferred<? extends T>[] deferreds) {
        this.deferreds = (Deferred<T>[])deferreds;
        this.notCompletedCount = deferreds.length;
    }

    public final class AwaitAllNode extends fy0 {
        /**
         * Starts null and is set later through setDisposer, so the failure path checks it before
         * use.
         */
        private volatile Object _disposer;
        public iz handle;
        public final kk<List<? extends T>> continuation;

        @Override
        public final void p(Throwable cause) {
            if (cause != null) {
                if (this.continuation.q(cause) != null) {
                    this.continuation.h();
                    ParallelAwaiter<T>.DisposeHandlersOnCancel disposer = (ParallelAwaiter<T>.DisposeHandlersOnCancel)this._disposer;
                    if (disposer != null) {
                        disposer.disposeAll();
                    }
                }
            } else if (ParallelAwaiter.notCompletedCountUpdater.decrementAndGet(ParallelAwaiter.this) == 0) {
                // the last deferred has completed: resume with all results in order
                Continuation continuation = this.continuation;
                Deferred<T>[] deferreds = ParallelAwaiter.this.deferreds;
                ArrayList results = new ArrayList<>(deferreds.length);
                for (Deferred<T> deferred : deferreds) {
                    results.add(deferred.c());
                }
                continuation.j(results);
            }
        }

        @Override
        public final Object o(Object cause) {
            p((Throwable) cause);
            return Unit.INSTANCE;
        }

        public final void setDisposer(ParallelAwaiter<T>.DisposeHandlersOnCancel disposer) {
            this._disposer = disposer;
        }

        public AwaitAllNode(kk<? super List<? extends T>> continuation) {
            this.continuation = (kk<List<? extends T>>) (kk) continuation;
            this._disposer = null;
        }
    }

    public final class DisposeHandlersOnCancel extends hk {
        public final ParallelAwaiter<T>.AwaitAllNode[] nodes;

        /**
         * Disposes every node's handle; each node's handle field must already be assigned, because
         * it is used without a null check.
         */
        public final void disposeAll() {
            for (ParallelAwaiter<T>.AwaitAllNode node : this.nodes) {
                iz handle = node.handle;
                handle.dispose();
            }
        }

        @Override
        public final void a(Throwable cause) {
            this.disposeAll();
        }

        @Override
        public final Object o(Object cause) {
            this.disposeAll();
            return Unit.INSTANCE;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            builder = builder.append("DisposeHandlersOnCancel[");
            return builder.append((Object)this.nodes).append(']').toString();
        }

        public DisposeHandlersOnCancel(ParallelAwaiter<T>.AwaitAllNode[] nodes) {
            this.nodes = nodes;
        }
    }
}
