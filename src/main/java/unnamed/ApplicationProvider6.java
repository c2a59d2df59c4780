/*
 * Lazily resolves the Android Application instance from Koin when invoked, for use as the
 * initializer of a lazy property on the captured component.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.qualifier.Qualifier;

import org.koin.core.component.KoinComponent;
import org.koin.core.parameter.ParametersHolder;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

public final class ApplicationProvider6 extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent $this_inject;

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.$this_inject;
        // A KoinScopeComponent supplies its own scope, and any other component falls back to the
        // root scope of its Koin registry. No qualifier or parameters are passed.
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass((Class<?>) Application.class), (Qualifier) null, (Function0<ParametersHolder>) null);
    }

    public ApplicationProvider6(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }
}
