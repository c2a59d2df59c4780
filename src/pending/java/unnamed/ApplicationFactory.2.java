/*
 * A zero-argument Kotlin lambda that looks up the Android Application instance from Koin each time
 * invoke runs. Nothing is cached. The get call passes the Kotlin class of Application with no
 * qualifier and no parameters, and the result is returned as a plain Object.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

import android.app.Application;

public final class ApplicationFactory extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent component;

    @Override
    public final Object invoke() {
        KoinComponent holder = this.component;
        // Resolve from the component's own scope if it has one, otherwise from the root scope
        return (holder instanceof KoinScopeComponent ? ((KoinScopeComponent) holder).getScope() : holder.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }

    public ApplicationFactory(KoinComponent component) {
        // Lambda's constructor takes the arity, which is 0 here to match Function0.
        super(0);
        this.component = component;
    }
}
