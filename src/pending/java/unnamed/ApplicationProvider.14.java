package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

import android.app.Application;

/**
 * Resolves the Application from the owner's own scope if it is a KoinScopeComponent, otherwise from
 * Koin's root scope.
 */
public final class ApplicationProvider extends Lambda implements Function0<Application> {
    public final KoinComponent owner;

    public ApplicationProvider(KoinComponent koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    @Override
    public final Application invoke() {
        KoinComponent koinProvider = this.owner;
        return (Application) (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(BaseHandler.kClass(Application.class), null, null);
    }
}
