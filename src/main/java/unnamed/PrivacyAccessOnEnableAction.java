/*
 * Coroutine body that resolves a ContextBridge through Koin from the held PrivacyAccessController,
 * asks it for a push token using the lazily supplied Context, and passes that token to setAppId.
 * create and invoke each build a fresh copy carrying the same controller and Context lazy; invoke
 * then runs the body at once with Unit and returns Unit.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinScopeComponent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;

import android.content.Context;

@DebugMetadata(c = "com.hihonor.sceneservice.core.application.PrivacyAccessController$onEnable$1", f = "PrivacyAccessController.kt", l = {}, m = "invokeSuspend")
public final class PrivacyAccessOnEnableAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Evaluated only when the body runs, so no Context is fetched at construction.
    public final Lazy<Context> contextLazy;
    public final PrivacyAccessController scope;

    public PrivacyAccessOnEnableAction(PrivacyAccessController privacyAccessController, Lazy<? extends Context> lazy, Continuation<? super PrivacyAccessOnEnableAction> completion) {
        super(2, (Continuation) completion);
        this.scope = privacyAccessController;
        this.contextLazy = (Lazy<Context>) lazy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resume value carries a failure, before any lookup is done.
        ResultKt.throwOnFailure(result);
        PrivacyAccessController privacyAccessController = this.scope;
        // A new Lazy per run: both getValue calls below return the one ContextBridge resolved on
        // first access, so the Koin lookup happens once per run.
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Resolver(privacyAccessController));
        String token = ((ContextBridge) lazy.getValue()).getPushToken(this.contextLazy.getValue());
        ContextBridge contextBridge = (ContextBridge) lazy.getValue();
        contextBridge.setAppId(token);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // The incoming value obj is ignored; only the completion is carried into the copy.
        return (Continuation<Unit>) (Continuation) new PrivacyAccessOnEnableAction(this.scope, this.contextLazy, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        PrivacyAccessOnEnableAction action = new PrivacyAccessOnEnableAction(this.scope, this.contextLazy, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // Calls the body as a plain method call rather than through resumption, so it executes on
        // the caller's thread.
        action.invokeSuspend(unit);
        return unit;
    }

    public static final class Resolver extends Lambda<Object> implements Function0<Object> {
        /**
         * The component whose scope serves the lookup; here the PrivacyAccessController passed in
         * by invokeSuspend.
         */
        public final KoinComponent $this_inject;

        public Resolver(KoinComponent koinComponent) {
            super(0);
            this.$this_inject = koinComponent;
        }

        /**
         * Uses the component's own scope when it is an KoinScopeComponent, otherwise the one reached through
         * getKoin(); asks for ContextBridge with no qualifier or parameters.
         */
        @Override
        public final Object invoke() {
            KoinComponent component = this.$this_inject;
            return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ContextBridge.class), null, null);
        }
    }
}
