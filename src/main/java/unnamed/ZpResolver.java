/*
 * Zero-argument factory that resolves SceneRepository3 through Koin for its owner. It uses the
 * owner's own scope when the owner is a KoinScopeComponent, and otherwise the root scope of the
 * owner's Koin. WlanEventRepository uses it for its lazy repository.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class ZpResolver extends Lambda implements ValueFactory {
    public final KoinComponent owner;

    public ZpResolver(KoinComponent provider) {
        super(0);
        this.owner = provider;
    }

    @Override
    public final Object construct() {
        return (this.owner instanceof KoinScopeComponent ? ((KoinScopeComponent) this.owner).getScope() : this.owner.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SceneRepository3.class), null, null);
    }
}
