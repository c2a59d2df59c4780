/*
 * Zero-argument Koin lambda that resolves a WifiInfoProvider each time it is invoked. If the
 * component is a KoinScopeComponent, its own scope is searched; otherwise the root scope of its
 * Koin instance is used. resolveInstance is called with no qualifier and no parameters.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

/**
 * Resolves the {@link WifiInfoProvider} from the scope of the given provider.
 */
public final class InjectWifiInfoProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent koin;

    public InjectWifiInfoProvider(KoinComponent koinProvider) {
        super(0);
        this.koin = koinProvider;
    }

    @Override
    public final Object invoke() {
        return produce();
    }

    public final Object produce() {
        KoinComponent koinProvider = this.koin;
        return (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope())
                .resolveInstance(Reflections.classOf(WifiInfoProvider.class), null, null);
    }
}
