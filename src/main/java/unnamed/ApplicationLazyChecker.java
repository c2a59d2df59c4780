/*
 * Zero-argument Kotlin function that returns the Android Application from Koin when invoked. The
 * lookup goes to the component's scope when it is a KoinScopeComponent and to the Koin root scope
 * otherwise; AwarenessSupportChecker.runSupportCheck wraps it in a lazy.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

import android.app.Application;

public final class ApplicationLazyChecker extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent koinComponent;
    public ApplicationLazyChecker(KoinComponent provider) {
        super(0);
        koinComponent = provider;
    }
    
    @Override
    public final Object invoke() {
        KoinComponent provider = koinComponent;
        return ((provider instanceof KoinScopeComponent) ? ((KoinScopeComponent) provider).getScope() : 
            provider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
