/*
 * Zero-argument factory, called through invoke, that resolves SceneRepository3 from Koin. It uses
 * the owner's scope when the owner is a KoinScopeComponent, and otherwise the root scope of the
 * owner's Koin, the same lookup ZpResolver performs in construct.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class KoinZpProvider extends Lambda implements ValueFactory {
    public final KoinComponent owner;

    public KoinZpProvider(KoinComponent provider) {
        super(0);
        this.owner = provider;
    }

    @Override
    public final Object invoke() {
        return (this.owner instanceof KoinScopeComponent ? ((KoinScopeComponent) this.owner).getScope() : this.owner.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SceneRepository3.class), null, null);
    }
}
