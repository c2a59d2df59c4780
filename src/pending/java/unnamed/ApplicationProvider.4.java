/*
 * Lazily yields the Application for a KoinComponent as a Kotlin Function0, repeating the lookup on
 * every invoke().
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

import android.app.Application;

public final class ApplicationProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = this.owner;
        // A KoinScopeComponent goes through d(), and any other owner through its Koin root scope.
        // Either result then receives the Application's Kotlin class and two nulls.
        return (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).d() : koinProvider.getKoin().getScopeRegistry().getRootScope())
                .b(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }

    public ApplicationProvider(KoinComponent koinProvider) {
        super(0);
        this.owner = koinProvider;
    }
}
