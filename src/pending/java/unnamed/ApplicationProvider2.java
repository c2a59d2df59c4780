/*
 * Zero-argument function that resolves the Application from Koin for the captured component, using
 * the component's own scope when it has one and Koin's root scope otherwise.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import android.app.Application;

public final class ApplicationProvider2 extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent $this_inject;

    @Override
    public final Object invoke() {
        
        KoinComponent koinComponent = this.$this_inject;
        // Only components that carry a scope take this branch; a plain KoinComponent falls through
        // to the root scope.
        if (koinComponent instanceof KoinScopeComponent) {

            Scope scope = ((KoinScopeComponent) koinComponent).getScope();
            KClass<?> kotlinClass = Reflection.getOrCreateKotlinClass(Application.class);

            // No qualifier or parameters are passed, so the default Application definition is
            // looked up.
            return scope.get(kotlinClass, null, null);
        }
        
        Scope scope = koinComponent.getKoin().getScopeRegistry().getRootScope();
        KClass<?> kotlinClass = Reflection.getOrCreateKotlinClass(Application.class);
        
        return scope.get(kotlinClass, null, null);
    }

    public ApplicationProvider2(KoinComponent koinComponent) {
    	
        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
        this.$this_inject = koinComponent;
    }
}
