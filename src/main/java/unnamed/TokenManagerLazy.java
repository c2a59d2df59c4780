/*
 * Supplies the ContextBridge from Koin for a lazy value. invoke picks the provider's own scope
 * when the provider is a KoinScopeComponent, and otherwise the root scope of the provider's Koin
 * instance. It then fetches the bridge by class with no qualifier and no parameters.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class TokenManagerLazy extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent provider;

    @Override
    public final Object invoke() {
        KoinComponent $receiver = this.provider;
        Scope globalContext = $receiver instanceof KoinScopeComponent ? ((KoinScopeComponent) $receiver).getScope() : $receiver.getKoin().getScopeRegistry().getRootScope();
        KClass clazz = Reflection.getOrCreateKotlinClass(ContextBridge.class);
        return globalContext.get(clazz, null, null);
    }

    public TokenManagerLazy(KoinComponent koinProvider) {
        super(0);
        this.provider = koinProvider;
    }
}
