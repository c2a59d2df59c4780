/*
 * Zero-argument Kotlin function that TtsRemainingTodayCalendarAction wraps in a synchronized lazy
 * to obtain the Application whose resources supply its strings. It picks the scope the same way
 * EventsLoader does.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

public final class ApplicationProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent koinComponent;

    /**
     * Resolves the Application instance. A KoinScopeComponent supplies its own scope, and any other
     * component falls back to the scope reached through getKoin().
     */
    @Override
    public final Object invoke() {
        Scope scope;
        KoinComponent komponent = this.koinComponent;
        if (komponent instanceof KoinScopeComponent) {
            Scope scope1 = ((KoinScopeComponent) komponent).getScope();
            scope = scope1;
        } else {
            Scope rootScope = komponent.getKoin().getScopeRegistry().getRootScope();
            scope = rootScope;
        }
        // The lookup key is the Kotlin class for Application and both remaining arguments are
        // null; the result is returned uncast.
        return scope.b(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }

    public ApplicationProvider(KoinComponent koinComponent) {
        // Arity 0 matches Function0.
        super(0);
        this.koinComponent = koinComponent;
    }
}
