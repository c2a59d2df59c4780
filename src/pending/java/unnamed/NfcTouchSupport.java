package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.Set;

/**
 * NFC touch capability; the Application is resolved lazily, once per instance.
 */
public final class NfcTouchSupport implements TriggerCapability {

    public final Lazy application = LazyKt.lazy(LazyThreadMode.SYNCHRONIZED, new Function0<Application>() {
        @Override
        public final Application invoke() {
            KoinProvider koinProvider = NfcTouchSupport.this;
            return (Application) (koinProvider instanceof ScopeHolder
                    ? ((ScopeHolder) koinProvider).getScope()
                    : koinProvider.getKoin().a.d).b(Reflection.a(Application.class), null, null);
        }
    });

    @Override
    public final boolean hasNfcFeature() {
        // The platform feature flag is checked first, so NfcFenceProxy is only asked on devices
        // that report NFC hardware.
        Context context = (Application) application.getValue();
        boolean hasSystemFeature = context.getPackageManager().hasSystemFeature("android.hardware.nfc");
        ConcatLog.debug("hasNFC: ", hasSystemFeature, "PackageUtil");
        if (!hasSystemFeature) {
            return false;
        }
        return NfcFenceProxy.INSTANCE.isSupported();
    }

    @Override
    public final String getTriggerName() {
        // Must match the "NFCTouchTrigger" key that TriggerFactory maps to NfcTouchTrigger.
        return "NFCTouchTrigger";
    }

    @Override
    public final Koin getKoin() {
        return KoinProvider.GlobalKoinHolder.getGlobalKoin();
    }

    @Override
    public final Set<String> getTriggerNames() {
        return NetworkUtils.singletonSet("NfcTouch");
    }
}
