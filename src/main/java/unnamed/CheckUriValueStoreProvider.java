package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

/** Looks up the media cache (ValueStore2) from the owner's own scope if it has one, else from the root scope. */
public final class CheckUriValueStoreProvider extends Lambda implements Function0 {
    public final KoinComponent owner;

    public CheckUriValueStoreProvider(KoinComponent owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = this.owner;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ValueStore2.class), null, null);
    }
}
