package unnamed;

import android.content.Context;

@tv(c = "com.hihonor.sceneservice.core.application.PrivacyAccessController$onEnable$1", f = "PrivacyAccessController.kt", l = {}, m = "invokeSuspend")
public final class PrivacyAccessOnEnableAction extends jc2 implements pd0 {
    public final e41<Context> contextLazy;
    public final PrivacyAccessController scope;

    public PrivacyAccessOnEnableAction(PrivacyAccessController privacyAccessController, e41<? extends Context> lazy, ur<? super PrivacyAccessOnEnableAction> completion) {
        super(completion);
        this.scope = privacyAccessController;
        this.contextLazy = (e41<Context>) lazy;
    }

    // Resolves ContextBridge lazily, reads a token for the supplied context, then stores that
    // token on the same bridge with setAppId.
    @Override
    public final Object v(Object result) {
        fv.r(result);
        PrivacyAccessController privacyAccessController = this.scope;
        e41 lazy = i41.a(l41.SYNCHRONIZED, new Resolver(privacyAccessController));
        String token = ((ContextBridge) lazy.getValue()).getToken(this.contextLazy.getValue());
        ContextBridge contextBridge = (ContextBridge) lazy.getValue();
        contextBridge.setAppId(token);
        return fl2.a;
    }

    @Override
    public final ur<fl2> s(Object obj, ur<?> completion) {
        return (ur<fl2>) (ur) new PrivacyAccessOnEnableAction(this.scope, this.contextLazy, (ur) completion);
    }

    // Builds a fresh action for the given continuation and runs its body at once, so this call
    // never suspends.
    @Override
    public final Object r(Object coroutineScope, Object continuation) {
        PrivacyAccessOnEnableAction action = new PrivacyAccessOnEnableAction(this.scope, this.contextLazy, (ur) continuation);
        fl2 unit = fl2.a;
        action.v(unit);
        return unit;
    }

    public static final class Resolver extends b41 implements zc0 {
        public final h31 $this_inject;

        public Resolver(h31 koinComponent) {
            super(0);
            this.$this_inject = koinComponent;
        }

        /**
         * Uses the component's own scope when it is an n31, otherwise the one reached through
         * getKoin(); asks for ContextBridge with no qualifier or parameters.
         */
        @Override
        public final Object c() {
            h31 component = this.$this_inject;
            return (component instanceof n31 ? ((n31) component).d() : component.getKoin().a.d).b(qv1.a(ContextBridge.class), null, null);
        }
    }
}
