package unnamed;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import android.app.Application;

public final class ApplicationProvider9 extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    public ApplicationProvider9() {
        super(0);
        // The component is read once at construction, so later reassignment of
        // ComponentHolder.component is not seen.
        this.owner = ComponentHolder.component;
    }

    // Resolves the Application from the owner's own scope, or else from the root scope of its Koin instance
    @Override
    public final Object invoke() {
        KoinComponent component = this.owner;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).d() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
