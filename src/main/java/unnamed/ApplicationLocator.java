package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

public final class ApplicationLocator extends Lambda implements Function0 {
    public final KoinComponent koinOwner;

    /**
     * Resolves the Application from the component's own scope if it is a KoinScopeComponent, else from
     * the Koin root scope.
     */
    public ApplicationLocator(KoinComponent koinComponent) {
        super(0);
        this.koinOwner = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.koinOwner;
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
