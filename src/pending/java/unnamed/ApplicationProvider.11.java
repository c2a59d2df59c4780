/*
 * Supplies the Application instance from Koin as a zero-argument function. SettingsAbility's
 * release handler uses it as a lazy initializer.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

public final class ApplicationProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent $this_inject;

    public ApplicationProvider(KoinComponent koinProvider) {
        // Arity 0 matches Function0.
        super(0);
        this.$this_inject = koinProvider;
    }

    // Resolves the Application from the component's own scope, or from the root scope otherwise.
    @Override
    public final Object invoke() {
        KoinComponent koinProvider = this.$this_inject;
        KoinScopeComponent scopeHolder = (KoinScopeComponent) (koinProvider instanceof KoinScopeComponent ? koinProvider : null);
        // The lookup uses no qualifier and no parameters. If Koin has no Application definition,
        // the failure comes from Koin's get.
        return (scopeHolder != null ? scopeHolder.getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
