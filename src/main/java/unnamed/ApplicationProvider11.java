/*
 * Zero-argument function that looks up the Android Application from Koin on behalf of the
 * component it was built with.
 */
package unnamed;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;

import kotlin.jvm.functions.Function0;

import org.koin.core.component.KoinScopeComponent;

import android.app.Application;
import kotlin.jvm.internal.Lambda;

public final class ApplicationProvider11 extends Lambda implements Function0 {
    public final KoinComponent owner;

    public ApplicationProvider11(KoinComponent component) {
        super(0);
        this.owner = component;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent owner = this.owner;
        // A component with its own scope resolves from that scope; any other component falls back
        // to the Koin root scope, with no qualifier and no parameters.
        return (owner instanceof KoinScopeComponent ? ((KoinScopeComponent) owner).getScope() : owner.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
