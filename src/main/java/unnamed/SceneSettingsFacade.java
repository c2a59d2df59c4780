/*
 * Serves as a process-wide singleton that exposes an environment code and forwards requests to
 * content providers. The CodeValidator service and the Application come from the global Koin
 * context through two synchronized lazy delegates, so neither is looked up before first use.
 * getCode takes the code from the service and, when the service reports -1, queries the light
 * provider instead. Both provider calls first check the caller identity of the provider package,
 * use an unstable client that is closed after the call, and return a default value on any failure.
 */
package unnamed;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public final class SceneSettingsFacade extends ObserverRegistry implements CodeValidator, KoinComponent {
    private static final String LOG_TAG = "SceneSettingsFacade";

    /**
     * This instance is created before the two delegates below, which capture it. Static
     * initializers run in textual order, so moving this line after them would pass null to the
     * factories.
     */
    public static final SceneSettingsFacade instance = new SceneSettingsFacade();

    public static final Lazy settingsService$delegate = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED, new SettingsServiceFactory(instance));

    public static final Lazy application$delegate = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationFactory(instance));

    public SceneSettingsFacade() {
        super(1);
    }

    @Override
    public final void onFirstObserver() {
    }

    @Override
    public final void onLastObserver() {
    }

    public static final Uri lightProviderUri = Uri.parse("content://com.hihonor.magichome.lightprovider");
    public static final Uri widgetProviderUri = Uri.parse("content://com.hihonor.magichome.widgetliteprovider");
    public static final Uri audioProviderUri = Uri.parse("content://com.hihonor.magichome.audio.provider");

    /**
     * Koin lookups made through this component use the global context, so Koin must be started
     * before either delegate is first read.
     */
    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public final synchronized int getCode() {
        // Because the method is synchronized, concurrent callers run this lookup one at a time.
        // When the service returns -1, the provider result is handed to isValid and returned, and
        // that result is also -1 if the provider lookup fails.
        int code = ((CodeValidator) settingsService$delegate.getValue()).getCode();
        if (code == -1) {
            int code1 = tryGetEnvironmentType();
            isValid(code1);
            code = code1;
        }
        return code;
    }

    @Override
    public final boolean isValid(int integer) {
        return ((CodeValidator) settingsService$delegate.getValue()).isValid(integer);
    }

    /** Stores the environment code (-1 makes the next getCode() ask MagicHome again). */
    public final synchronized void setCode(int code) {
        isValid(code);
    }

    public final Application getApplicationContext() {
        return (Application) application$delegate.getValue();
    }

    public final int tryGetEnvironmentType() {
        ContentResolver contentResolver;
        // -1 is returned unchanged for every failure: a failed identity check, a missing client, a
        // null bundle, a missing key or any thrown error.
        int privacyBuildType = -1;
        SceneLog.logInfo(LOG_TAG, "tryGetEnvironmentType: enter");
        if (!Base64Encoder.checkCallerIdentity(getApplicationContext(), "com.hihonor.magichome")) {
            SceneLog.logError(LOG_TAG, "tryGetEnvironmentType: checkCallerIdentity failed");
            return privacyBuildType;
        }
        try {
            // The client is unstable, so if the provider process dies the error surfaces as an
            // exception from call, and the outer catch turns it into -1.
            ContentProviderClient acquireUnstableContentProviderClient = (contentResolver = getApplicationContext().getContentResolver()) == null ? null : contentResolver.acquireUnstableContentProviderClient(lightProviderUri);
            if (acquireUnstableContentProviderClient == null) {
                SceneLog.logWarn(LOG_TAG, "tryGetEnvironmentType: unknown");
            } else {
                ContentProviderClient contentProviderClient = acquireUnstableContentProviderClient;
                Throwable th = null;
                try {
                    try {
                        Bundle call = acquireUnstableContentProviderClient.call("com.hihonor.magichome.lightprovider", "getPrivacyBuildType", null, null);
                        if (call == null) {
                            SceneLog.logWarn(LOG_TAG, "tryGetEnvironmentType: bundle == null");
                        } else {
                            privacyBuildType = call.getInt("privacyBuildType", -1);
                            SceneLog.logInfo(LOG_TAG, "tryGetEnvironmentType: state=" + privacyBuildType);
                        }
                    } catch (Throwable th2) {
                        // Keeping the thrown error lets closeFinally attach any failure from
                        // closing the client to it as suppressed, instead of replacing it.
                        th = th2;
                        throw th2;
                    }
                } finally {
                    // The client is closed whether or not the call succeeded.
                    AutoCloseableKt.closeFinally(contentProviderClient, th);
                }
            }
            return privacyBuildType;
        } catch (Throwable th3) {
            CryptoProviderUtil.logError("e=", th3, LOG_TAG);
            return -1;
        }
    }

    /**
     * Sends the given URI strings to the audio provider under 'uriList' and returns its
     * 'grantResult' flag. It returns false when the identity check, the client, the call or the
     * bundle fails.
     */
    public final boolean tryGrantPersistableUriPermission(ArrayList<String> uriList) {
        ContentResolver contentResolver;
        boolean grantResult = false;
        SceneLog.logInfo(LOG_TAG, "tryGrantPersistableUriPermission: enter");
        if (!Base64Encoder.checkCallerIdentity(getApplicationContext(), "com.hihonor.magichome")) {
            SceneLog.logError(LOG_TAG, "tryGrantPersistableUriPermission: checkCallerIdentity failed");
            return grantResult;
        }
        try {
            ContentProviderClient acquireUnstableContentProviderClient = (contentResolver = getApplicationContext().getContentResolver()) == null ? null : contentResolver.acquireUnstableContentProviderClient(audioProviderUri);
            if (acquireUnstableContentProviderClient == null) {
                SceneLog.logWarn(LOG_TAG, "tryGrantPersistableUriPermission: unknown");
            } else {
                ContentProviderClient contentProviderClient = acquireUnstableContentProviderClient;
                Throwable th = null;
                try {
                    try {
                        Bundle bundle2 = new Bundle();
                        bundle2.putStringArrayList("uriList", uriList);
                        Bundle call = acquireUnstableContentProviderClient.call("com.hihonor.magichome.audio.provider", "tryGrantPersistableUriPermission", null, bundle2);
                        if (call == null) {
                            SceneLog.logWarn(LOG_TAG, "tryGrantPersistableUriPermission: bundle == null");
                        } else {
                            grantResult = call.getBoolean("grantResult", false);
                            SceneLog.logInfo(LOG_TAG, "tryGrantPersistableUriPermission: state=" + grantResult);
                        }
                    } catch (Throwable th2) {
                        th = th2;
                        throw th2;
                    }
                } finally {
                    AutoCloseableKt.closeFinally(contentProviderClient, th);
                }
            }
            return grantResult;
        } catch (Throwable th3) {
            // Throwable is caught here, so errors as well as exceptions are logged and mapped to
            // false.
            CryptoProviderUtil.logError("e=", th3, LOG_TAG);
            return false;
        }
    }
}
