package unnamed;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

/**
 * Lazy factory handed to LazyKt.lazy. It yields the PushSender that receives pushIds that cannot be
 * delivered.
 */
public final class PushNotifierProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent component;

    // Resolves the PushSender from the component's own scope, or else from the root scope.
    @Override
    public final Object invoke() {
        KoinComponent holder = this.component;
        return (holder instanceof KoinScopeComponent ? ((KoinScopeComponent) holder).getScope() : holder.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(PushSender.class), null, null);
    }

    public PushNotifierProvider(KoinComponent component) {
        super(0);
        this.component = component;
    }
}
