/*
 * Wraps a Koin lookup of InjectedService as a no-argument Kotlin function, so each invoke call
 * resolves it again through the held component.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

/**
 * Resolves InjectedService from the component's own scope when it is a KoinScopeComponent, otherwise from
 * the Koin root scope.
 */
public final class InjectedServiceProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent component;

    @Override
    public final Object invoke() {
        return resolveService();
    }

    public final Object resolveService() {
        // The two nulls ask for the definition with no qualifier and no parameters.
        return ((this.component instanceof KoinScopeComponent ? ((KoinScopeComponent) this.component).getScope() : this.component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(InjectedService.class), null, null));
    }

    public InjectedServiceProvider(KoinComponent component) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.component = component;
    }
}
