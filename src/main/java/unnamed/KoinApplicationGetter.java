/*
 * Zero-argument function that looks up the Application through the owner's Koin container;
 * removeFromDeviceCloud wraps it in a synchronized lazy and reads it for its connectivity check.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

/**
 * Resolves Application from the owner's own scope when it is a KoinScopeComponent, otherwise from the
 * root scope.
 */
public final class KoinApplicationGetter extends Lambda implements Function0 {
    public final KoinComponent owner;

    public KoinApplicationGetter(KoinComponent owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        KoinComponent provider = this.owner;
        // A null qualifier and null parameters ask for the default Application definition; Koin
        // throws if none is registered.
        return (provider instanceof KoinScopeComponent ? ((KoinScopeComponent) provider).getScope() : provider.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
