package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

public final class ApplicationProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    public ApplicationProvider(KoinComponent koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = this.owner;
        // Uses the owner's own scope when it is a KoinScopeComponent; otherwise it uses the root scope of
        // its getKoin().
        return (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
