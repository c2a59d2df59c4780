/*
 * Reports whether the NFC-touch scene trigger can run: the device must declare the NFC system
 * feature and NfcFenceProxy must report support. The Application is resolved lazily from Koin on
 * the first isSupport call and reused after that, while getKoin always returns the global context.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import org.koin.core.component.KoinScopeComponent;

import android.app.Application;
import android.content.Context;

import java.util.Set;

public final class NfcTouchSupport implements SceneSupportChecker {

    /**
     * Synchronized lazy that resolves once, from this object's scope if it is a
     * KoinScopeComponent, otherwise from the root scope of getKoin().
     */
    public final Lazy application = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<Application>() {
        @Override
        public final Application invoke() {
            KoinComponent koinProvider = NfcTouchSupport.this;
            return (Application) (koinProvider instanceof KoinScopeComponent
                    ? ((KoinScopeComponent) koinProvider).getScope()
                    : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
        }
    });

    @Override
    public final boolean isSupport() {
        Context context = (Application) application.getValue();
        boolean hasSystemFeature = context.getPackageManager().hasSystemFeature("android.hardware.nfc");
        MiscUtils.logDebug("hasNFC: ", hasSystemFeature, "PackageUtil");
        // Without the feature, the proxy is never queried.
        if (!hasSystemFeature) {
            return false;
        }
        return NfcFenceProxy.INSTANCE.isSupported();
    }

    @Override
    public final String getCheckerName() {
        // This is the same key that TriggerFactory maps to NfcTouchTrigger.
        return "NFCTouchTrigger";
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public final Set<String> getRequiredActions() {
        return NetworkUtils.singletonSet("NfcTouch");
    }
}
