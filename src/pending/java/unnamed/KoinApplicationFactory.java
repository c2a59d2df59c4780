package unnamed;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

import android.app.Application;

public final class KoinApplicationFactory extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent scope;

    public KoinApplicationFactory(KoinComponent component) {
        super(0);
        this.scope = component;
    }

    @Override
    public final Object invoke() {
        // Looks up the Application on every call. KoinScopeComponent components use their own d(), and others go
        // through getKoin().
        KoinComponent koin = this.scope;
        return (koin instanceof KoinScopeComponent ? ((KoinScopeComponent) koin).d() : koin.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
