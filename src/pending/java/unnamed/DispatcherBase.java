/*
 * Abstract base for coroutine dispatchers stored in a coroutine context under
 * Registry.Creator.CREATOR. Subclasses supply dispatch. wrap puts a continuation in a
 * DispatchedContinuation bound to this dispatcher, and register releases such a wrapper. get and
 * minusKey answer both the plain key and polymorphic AbstractKey subkeys, using ElementCast
 * through Key so that a subkey matches only when this element is a CoroutineDispatcher.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class DispatcherBase extends AbstractElement implements Registry {
    public static final Key Companion = new Key();

    public static final class Key extends AbstractKey<Registry, DispatcherBase> {
        public Key() {
            super(Registry.Creator.CREATOR, ElementCast.INSTANCE);
        }
    }

    public boolean isDispatchNeeded() {
        // Returns false only for Unconfined; every other subclass asks for dispatch.
        return !(this instanceof Unconfined);
    }

    public abstract void dispatch(CoroutineContext scopedContext, Runnable runnable);

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        CoroutineContext.Element result = null;
        KotlinIntrinsics.checkParameterIsNotNull(key, "key");
        boolean z = key instanceof AbstractKey;
        if (z) {
            AbstractKey abstractKey = (AbstractKey) key;
            CoroutineContext.Key ownKey = getKey();
            KotlinIntrinsics.checkParameterIsNotNull(ownKey, "key");
            // the requested key must be this element's key or one of its base keys
            if (ownKey == abstractKey || abstractKey.baseKey == ownKey) {
                // Example: with Companion as the key, its baseKey is CREATOR, which equals ownKey,
                // so the safe cast runs and yields this or null.
                CoroutineContext.Element element = (CoroutineContext.Element) abstractKey.safeCast.invoke(this);
                if (element instanceof CoroutineContext.Element)
                    return (E) element;

                return (E) null;
            }
            return (E) null;
        }
        // A plain key matches only CREATOR; any other key gives null.
        if (Registry.Creator.CREATOR == key) {
            result = this;
        }
        return (E) result;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        CoroutineContext result = this;
        KotlinIntrinsics.checkParameterIsNotNull(key, "key");
        boolean z = key instanceof AbstractKey;
        if (z) {
            AbstractKey abstractKey = (AbstractKey) key;
            CoroutineContext.Key ownKey = getKey();
            KotlinIntrinsics.checkParameterIsNotNull(ownKey, "key");
            // Removal happens only when the key matches and the safe cast accepts this element;
            // otherwise the context is returned unchanged.
            if ((ownKey != abstractKey && abstractKey.baseKey != ownKey) || abstractKey.safeCast.invoke(this) == null) {
                return result;
            }
        } else if (Registry.Creator.CREATOR != key) {
            return result;
        }
        // This element is a single-element context, so removing it leaves the empty context.
        result = EmptyContext.INSTANCE;
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + CommonUtils.identityHex(this);
    }

    public DispatcherBase() {
        super(Registry.Creator.CREATOR);
    }

    /**
     * Precondition: continuation must be a DispatchedContinuation, such as one returned by wrap,
     * or the cast throws ClassCastException.
     */
    @Override
    public final void register(Continuation<?> continuation) {
        ((DispatchedContinuation) continuation).release();
    }

    @Override
    public final <T> Continuation<T> wrap(Continuation<? super T> continuation) {
        return new DispatchedContinuation<>(this, continuation);
    }
}
