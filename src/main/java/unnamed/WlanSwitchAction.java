/*
 * Action handler that turns Wi-Fi on or off for the OpenWLAN and CloseWLAN event types. canHandle
 * does the work: it resolves a WifiManager through a Koin-provided StringResolver, maps the event
 * type to a target state and returns whether setWifiEnabled succeeded. The nested injectors are
 * Koin lookups used as lazy initializers, and getKoin ties this component to the global Koin
 * context.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;
import android.net.wifi.WifiManager;

@EventPermissions(eventArray = {"OpenWlan", "CloseWlan"}, type = {"OpenWLAN", "CloseWLAN"})
public final class WlanSwitchAction implements Handler2, KoinComponent {
    // Lazy InjectedService lookup, resolved at most once, under a lock, on the first getValue.
    public final kotlin.Lazy service = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ServiceInjector(this));

    @Override
    public final boolean canHandle(final ActionEvent event) {
        // A new lazy is created and read at once, so the StringResolver is looked up from Koin on
        // every call. The cast expects resolve("wifi") to return a WifiManager or null.
        WifiManager wifiManager = (WifiManager) ((StringResolver) kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new StringResolverInjector(this)).getValue()).resolve("wifi");
        boolean enable = false;
        SceneLog.logInfo("WlanSwitchAction", TextUtils2.newBuilder("do ").append(event.type).toString());
        kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationInjector(this));
        // Without a WifiManager, the method returns false without checking the event type.
        if (wifiManager != null) {
            String type = event.type;
            if (KotlinIntrinsics.areEqual(type, "OpenWLAN")) {
                enable = true;
            } else if (!KotlinIntrinsics.areEqual(type, "CloseWLAN")) {
                throw new IllegalArgumentException("type is not support");
            }
            // setWifiEnabled reports whether the request was accepted; recent Android versions may
            // refuse it for regular apps, which yields false here.
            boolean wifiEnabled = wifiManager.setWifiEnabled(enable);
            if (wifiEnabled) {
                return wifiEnabled;
            }
        }
        return false;
    }

    @Override
    public final void handle(ActionEvent actionEvent) {
    }

    @Override
    public final String getName2(ActionEvent event) {
        return null;
    }

    @Override
    public final boolean matches(ActionEvent event) {
        return false;
    }

    @Override
    public final Koin getKoin() {
        // Uses the global Koin context, which must be started before any injector runs, or the
        // lookup throws.
        return org.koin.core.context.GlobalContext.INSTANCE.get();
    }

    // Looks in the component's own scope when it is a KoinScopeComponent, otherwise in the global
    // registry; no qualifier, no parameters.
    public static final class StringResolverInjector extends Lambda<Object> implements Function0<Object> {
        /**
         * The component whose own scope, or whose Koin root scope, is searched.
         */
        public final KoinComponent $this_inject;

        @Override
        public final Object invoke() {
            KoinComponent koinComponent = this.$this_inject;
            return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass((Class<?>) StringResolver.class), (Qualifier) null, (Function0<ParametersHolder>) null);
        }

        public StringResolverInjector(KoinComponent koinComponent) {
            super(0);
            this.$this_inject = koinComponent;
        }
    }

    // Resolves the Android Application instance using the same scope rule as
    // StringResolverInjector.
    public static final class ApplicationInjector extends Lambda<Object> implements Function0<Object> {
        public final KoinComponent $this_inject;

        @Override
        public final Object invoke() {
            KoinComponent koinComponent = this.$this_inject;
            return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass((Class<?>) Application.class), (Qualifier) null, (Function0<ParametersHolder>) null);
        }

        public ApplicationInjector(KoinComponent koinComponent) {
            super(0);
            this.$this_inject = koinComponent;
        }
    }

    // Resolves InjectedService using the same scope rule; it initializes the service field.
    public static final class ServiceInjector extends Lambda<Object> implements Function0<Object> {
        public final KoinComponent $this_inject;

        @Override
        public final Object invoke() {
            KoinComponent koinComponent = this.$this_inject;
            return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass((Class<?>) InjectedService.class), (Qualifier) null, (Function0<ParametersHolder>) null);
        }

        public ServiceInjector(KoinComponent koinComponent) {
            super(0);
            this.$this_inject = koinComponent;
        }
    }
}
