/*
 * Supplies the Android Application instance from Koin as a no-argument Kotlin function. The owner
 * component decides where the lookup happens. invoke repeats the lookup on every call, so a caller
 * that needs one value wraps it in a lazy delegate, as SoundPlayer does.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import android.app.Application;

public final class ApplicationResolver extends Lambda implements Function0 {
    public final KoinComponent owner;

    public ApplicationResolver(KoinComponent koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    /** Resolves through the global container. */
    public ApplicationResolver() {
        this(new KoinComponent() {
            @Override
            public org.koin.core.Koin getKoin() {
                return org.koin.core.context.GlobalContext.INSTANCE.get();
            }
        });
    }

    @Override
    public final Object invoke() {
        KoinComponent component = this.owner;
        // A scoped component resolves from its own scope. Any other component, including the
        // global one made by the no-argument constructor, falls back to the container's root
        // scope.
        Scope scope = component instanceof KoinScopeComponent
                ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope();
        Class app = Application.class;
        KClass<?> kotlinApp = Reflection.getOrCreateKotlinClass(app);
        return scope.get(kotlinApp, null, null);
    }
}
