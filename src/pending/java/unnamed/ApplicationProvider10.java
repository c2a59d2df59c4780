package unnamed;

import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinScopeComponent;

import android.app.Application;

public final class ApplicationProvider10 extends Lambda implements ValueFactory {
    public final KoinAware scope;

    @Override
    public final Object get() {
        KoinAware scope = this.scope;
        // A KoinScopeComponent supplies its own scope. Any other KoinAware falls back to its registry's
        // root scope.
        return (scope instanceof KoinScopeComponent ? ((KoinScopeComponent) scope).getScope() : scope.getKoin().getScopeRegistry().getRootScope()).get(ClassRef.of(Application.class), null, null);
    }

    public ApplicationProvider10(KoinAware scope) {
        super(0);
        this.scope = scope;
    }
}
