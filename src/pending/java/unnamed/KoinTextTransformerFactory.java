package unnamed;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

public final class KoinTextTransformerFactory extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent scope;

    public KoinTextTransformerFactory(KoinComponent component) {
        super(0);
        this.scope = component;
    }

    @Override
    public final Object invoke() {
        KoinComponent koin = this.scope;
        // Looks up a TextTransformer2 on every call. KoinScopeComponent components use their own d(), and others
        // go through getKoin().
        return (koin instanceof KoinScopeComponent ? ((KoinScopeComponent) koin).d() : koin.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(TextTransformer2.class), null, null);
    }
}
