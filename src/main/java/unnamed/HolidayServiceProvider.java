/*
 * No-argument Kotlin function that resolves a NameProvider for its owner. It uses the owner's own
 * scope when the owner is a KoinScopeComponent, and otherwise the root scope of the owner's Koin.
 * isInHoliday wraps it in a lazy holder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import kotlin.jvm.internal.Reflection;

public final class HolidayServiceProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    public HolidayServiceProvider(KoinComponent koinComponent) {
        super(0);
        this.owner = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent provider = this.owner;
        return (provider instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) provider).getScope() : provider.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(NameProvider.class), null, null);
    }
}
