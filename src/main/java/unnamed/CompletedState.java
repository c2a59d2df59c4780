/*
 * Holds an immutable record of a finished continuation: its result, an optional cancel handler, an
 * optional cancellation callback, an idempotent-resume token and a cancellation cause. The bitmask
 * constructor and the static copy handle defaulted arguments, where set bits in an int choose a
 * default or carry a field over. Equality and hashing go over all five fields in declaration
 * order, and toString prints them under the label CompletedContinuation.
 */
package unnamed;

import kotlin.Unit;

import kotlinx.coroutines.CancelHandler;

import java.util.Objects;

public final class CompletedState {
    public final Object result;
    public final CancelHandler cancelHandler;
    public final Transformer<Throwable, Unit> onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    /**
     * Each set bit in i swaps the matching argument for null: 2 clears the handler, 4 clears the
     * callback and 16 clears the cause. For example, i = 6 keeps only obj and th. idempotentResume
     * is always null through this constructor.
     */
    public CompletedState(Object obj, CancelHandler cancelHandle, Transformer transformer, Throwable th, int i) {
        cancelHandle = (i & 2) != 0 ? null : cancelHandle;
        transformer = (i & 4) != 0 ? null : transformer;
        th = (i & 16) != 0 ? null : th;
        this.result = obj;
        this.cancelHandler = cancelHandle;
        this.onCancellation = transformer;
        this.idempotentResume = null;
        this.cancelCause = th;
    }

    @Override
    public final String toString() {
        StringBuilder builder = TextUtils2.newBuilder("CompletedContinuation(result=");
        builder.append(this.result);
        builder.append(", cancelHandler=");
        builder.append(this.cancelHandler);
        builder.append(", onCancellation=");
        builder.append(this.onCancellation);
        builder.append(", idempotentResume=");
        builder.append(this.idempotentResume);
        builder.append(", cancelCause=");
        builder.append(this.cancelCause);
        builder.append(')');
        return builder.toString();
    }

    public CompletedState(Object obj, CancelHandler cancelHandle, Transformer<? super Throwable, Unit> transformer, Object obj2, Throwable th) {
        this.result = obj;
        this.cancelHandler = cancelHandle;
        // The cast is unchecked and only relabels the wildcard callback type as
        // Transformer<Throwable, Unit>.
        this.onCancellation = (Transformer<Throwable, Unit>) transformer;
        this.idempotentResume = obj2;
        this.cancelCause = th;
    }

    /**
     * Here the bits work the other way from the constructor: a set bit keeps the field from state,
     * and a clear bit uses the argument or null. The bits are 1 for result, 2 for handler, 4 for
     * callback, 8 for the resume token and 16 for cause. Result, callback and token have no
     * argument, so a clear bit nulls them. For example, i = 29 copies everything from state except
     * the handler, which comes from cancelHandle.
     */
    public static CompletedState copy(CompletedState state, CancelHandler cancelHandle, Throwable th, int i) {
        Object obj = (i & 1) != 0 ? state.result : null;
        if ((i & 2) != 0) {
            cancelHandle = state.cancelHandler;
        }
        CancelHandler cancelHandle2 = cancelHandle;
        Transformer<Throwable, Unit> transformer = (i & 4) != 0 ? state.onCancellation : null;
        Object obj2 = (i & 8) != 0 ? state.idempotentResume : null;
        if ((i & 16) != 0) {
            th = state.cancelCause;
        }
        Objects.requireNonNull(state);
        return new CompletedState(obj, cancelHandle2, transformer, obj2, th);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedState)) {
            return false;
        }
        CompletedState other = (CompletedState) obj;
        if (!KotlinIntrinsics.areEqual(this.result, other.result)) {
            return false;
        }
        if (!KotlinIntrinsics.areEqual(this.cancelHandler, other.cancelHandler)) {
            return false;
        }
        if (!KotlinIntrinsics.areEqual(this.onCancellation, other.onCancellation)) {
            return false;
        }
        if (!KotlinIntrinsics.areEqual(this.idempotentResume, other.idempotentResume)) {
            return false;
        }
        if (!KotlinIntrinsics.areEqual(this.cancelCause, other.cancelCause)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.result;
        // Uses the usual 31-multiplier fold over the same five fields that equals compares, with a
        // null field counting as 0.
        int resultHash = (obj == null ? 0 : obj.hashCode()) * 31;
        CancelHandler cancelHandle = this.cancelHandler;
        int hashCode = (resultHash + (cancelHandle == null ? 0 : cancelHandle.hashCode())) * 31;
        Transformer<Throwable, Unit> transformer = this.onCancellation;
        int hashCode2 = (hashCode + (transformer == null ? 0 : transformer.hashCode())) * 31;
        Object obj2 = this.idempotentResume;
        int hashCode3 = (hashCode2 + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Throwable th = this.cancelCause;
        return hashCode3 + (th != null ? th.hashCode() : 0);
    }
}
