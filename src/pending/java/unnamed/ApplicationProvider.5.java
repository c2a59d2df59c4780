package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

import android.app.Application;

public final class ApplicationProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent koinOwner;

    /**
     * Lazily resolves the Application from the component's own scope when it is a KoinScopeComponent,
     * otherwise from Koin's root scope.
     */
    public ApplicationProvider(KoinComponent koinComponent) {
        super(0);
        this.koinOwner = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.koinOwner;
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(ClassRef.from(Application.class), null, null);
    }
}
