/*
 * Zero-argument function that looks up the TextTransformer2 instance from Koin for the component
 * it was built with.
 */
package unnamed;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;

import kotlin.jvm.functions.Function0;

import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.internal.Lambda;

public final class TextTransformerProvider extends Lambda implements Function0 {
    public final KoinComponent owner;

    public TextTransformerProvider(KoinComponent component) {
        super(0);
        this.owner = component;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent owner = this.owner;
        // A scoped component resolves from its own scope; any other falls back to the Koin root
        // scope, with no qualifier or parameters.
        return (owner instanceof KoinScopeComponent ? ((KoinScopeComponent) owner).getScope() : owner.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(TextTransformer2.class), null, null);
    }
}
