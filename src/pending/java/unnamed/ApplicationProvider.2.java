/*
 * Supplies the Application as a zero-argument Kotlin function; the owner is fixed at construction
 * and every invoke() repeats the lookup, so nothing is cached.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import android.app.Application;

public final class ApplicationProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    public ApplicationProvider(KoinComponent owner) {
        super(0);
        this.owner = owner;
    }

    public final Object invoke() {
        KoinComponent owner = this.owner;
        // Only a KoinScopeComponent is asked for its own scope; any other owner falls back to the
        // root scope of its Koin instance.
        if (owner instanceof KoinScopeComponent) {
            ObjectRegistry registry = ((KoinScopeComponent) owner).getScope();
            return registry.get(ClassRef.of(Application.class), null, null);
        } else {
            return owner.getKoin().getScopeRegistry().getRootScope().get(ClassRef.of(Application.class), null, null);
        }
    }
}
