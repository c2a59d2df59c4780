/*
 * Resolves the TraceRepo bound in Koin for TriggerManager's eventTypeMapper lazy. That lazy caches
 * the first result, so later getTriggerType lookups reuse the same repository.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class EventTypeMapperLazy extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent $this_inject;

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = this.$this_inject;
        // A null qualifier and null parameters ask Koin for the unnamed TraceRepo definition.
        return (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(TraceRepo.class), null, null);
    }

    public EventTypeMapperLazy(KoinComponent koinProvider) {
        super(0);
        this.$this_inject = koinProvider;
    }
}
