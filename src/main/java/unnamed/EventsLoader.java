/*
 * Zero-argument Kotlin function that resolves the CalendarDataSource from Koin when invoked, and
 * TtsRemainingTodayCalendarAction wraps it in a synchronized lazy. A component that is a
 * KoinScopeComponent supplies its own scope, while any other component falls back to the root
 * scope of its Koin instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class EventsLoader extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent koinComponent;

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = koinComponent;
        Scope scope = koinProvider instanceof KoinScopeComponent ?
                ((KoinScopeComponent) koinProvider).getScope() :
                koinProvider.getKoin().getScopeRegistry().getRootScope();
        return scope.get(Reflection.getOrCreateKotlinClass(CalendarDataSource.class), null, null);
    }

    public EventsLoader(KoinComponent koinComponent) {
        super(0);
        this.koinComponent = koinComponent;
    }
}
