/*
 * A zero-argument Kotlin function that asks Koin for a TtsMessageStore on every invoke, with no
 * qualifier or parameters.
 */
package unnamed;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

public final class ServiceProvider2 extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent scope;

    @Override
    public final Object invoke() {
        // Resolves TtsMessageStore through getScope() when scope is an KoinScopeComponent, otherwise through getKoin().
        return ((this.scope instanceof KoinScopeComponent) ?
                ((KoinScopeComponent) this.scope).getScope() : this.scope.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(TtsMessageStore.class), null, null);
    }

    public ServiceProvider2(KoinComponent scope) {
        // Arity 0 matches the Function0 interface.
        super(0);
        this.scope = scope;
    }
}
