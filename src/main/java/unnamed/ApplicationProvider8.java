/*
 * Function that looks up the Android Application from Koin. It uses the scope of
 * CalendarTaskQuery.INSTANCE when that object is a scope component, and the root scope otherwise;
 * each invoke does a fresh lookup.
 */
package unnamed;

import android.app.Application;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.scope.Scope;

public final class ApplicationProvider8 extends Lambda<Object> implements Function0<Object> {

    public final KoinComponent koinComponent;

    @Override
    public final Object invoke() {
        KoinComponent component = this.koinComponent;
        Scope scope = component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope();
        // The null qualifier and null parameters ask for the unqualified Application definition.
        return scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }

    public ApplicationProvider8() {
        super(0);
        this.koinComponent = CalendarTaskQuery.INSTANCE;
    }
}
