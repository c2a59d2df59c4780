/*
 * Supplies the CodeValidator from Koin when it is invoked as a no-argument Kotlin function, and
 * backs SceneSettingsFacade's settings-service lazy delegate. It resolves from the owner's own
 * scope when the owner is a KoinScopeComponent, and otherwise from the root scope, with no
 * qualifier and no parameters.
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

public final class SettingsServiceFactory extends Lambda implements Function0 {
    public final KoinComponent owner;

    public SettingsServiceFactory(KoinComponent koinComponent) {
        super(0);
        this.owner = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.owner;
        Scope rootScope = koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope();
        KClass classInstance = Reflection.getOrCreateKotlinClass(CodeValidator.class);
        return rootScope.get(classInstance, null, null);
    }
}
