/*
 * Wraps an optional close callback as a value object whose text form, hash code and equality all
 * come from the onClose field alone, so two instances compare equal exactly when their callbacks
 * do.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class Callbacks<T> {
    public final Transformer<T, Unit> onClose = null;

    public Callbacks() {
    }

    // constructor used for default arguments
    public Callbacks(Transformer onClose, int mask, DefaultConstructorMarker marker) {
    }

    @Override
    public final String toString() {
        return TextUtils2.builder("Callbacks(onClose=").append(onClose).append(')').toString();
    }

    @Override
    public final int hashCode() {
        Transformer<T, Unit> transformer = onClose;
        // A missing callback hashes to 0, which agrees with equals, since that treats two null
        // callbacks as equal.
        if (transformer == null) {
            return 0;
        }
        return transformer.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Callbacks)) {
            return false;
        }
        Callbacks callbacks = (Callbacks) other;
        if (!Intrinsics.areEqual(onClose, callbacks.onClose)) {
            return false;
        }
        return true;
    }
}
