/*
 * Sends a settings request from a recognized voice command to the system settings app through a
 * bound service. handleIntent() first calls connect(), which binds with the shared settingsIntent
 * and blocks for up to three seconds on connectLatch. It then picks the honor or huawei service
 * field by the installed voice app's version and passes the request intent to it. The service
 * fields, connectionState and the latch are static. Nothing in this class sets the service fields
 * or counts down the latch.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class SettingConnectionManager implements KoinComponent {
    public static final SettingConnectionManager INSTANCE;
    public static final Lazy application$delegate;
    /**
     * Within this class it is only set to 2, after a bind call. Any value of 2 or more makes
     * connect() return true without binding again.
     */
    public static volatile int connectionState = 0;
    /**
     * Replaced by a fresh one-count latch before each bind, so an earlier countdown cannot satisfy
     * a new wait.
     */
    public static CountDownLatch connectLatch;
    public static SettingsService honorSettingsService;
    public static ISettingsService huaweiSettingsService;
    public static final Lazy settingsCallback$delegate;
    public static final Lazy settingsConnection$delegate;
    public static final Lazy settingsEngine$delegate;
    public static final Intent settingsIntent;

    static {
        SettingConnectionManager settingConnectionManager = new SettingConnectionManager();
        INSTANCE = settingConnectionManager;
        Intent intent = new Intent();
        intent.setPackage("com.android.settings");
        intent.setAction("com.hihonor.settings.hivoicesettingservice");
        settingsIntent = intent;
        // The Application is resolved from Koin on first use. The engine, callback and connection
        // objects are also built lazily by their factories.
        application$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationResolver(INSTANCE));
        connectLatch = new CountDownLatch(1);
        settingsEngine$delegate = LazyKt.lazy(SettingsEngineFactory.INSTANCE);
        settingsCallback$delegate = LazyKt.lazy(SettingsCallbackFactory.INSTANCE);
        settingsConnection$delegate = LazyKt.lazy(SettingsConnectionFactory.INSTANCE);
    }

    /**
     * Returns true only when connect succeeded and the chosen service received the intent. The
     * intent carries the domain "settings" and the raw request text.
     */
    public final boolean handleIntent(NluCommand nluCommand, Context context) {
        String request = nluCommand.getRequest();
        Intent intent = new Intent();
        intent.putExtra("recognition_domain", "settings");
        intent.putExtra("recognition_result", request);
        SceneLog.d("SettingConnectionManager", "request : " + nluCommand.getRequest());
        boolean connectAdapter = connect(context);
        if (!connectAdapter) {
            SceneLog.w("SettingConnectionManager", "handleIntent: connect fail");
            return connectAdapter;
        }
        // service is used only for the log line below.
        Object service = honorSettingsService;
        if (service == null) {
            service = huaweiSettingsService;
        }
        SceneLog.d("SettingConnectionManager", "handleIntent: handleEvent = " + service + ", " + intent);
        long versionCode = 0L;
        try {
            // A missing package or any error leaves versionCode at 0, which selects huaweiSettingsService.
            versionCode = context.getPackageManager().getPackageInfo("com.hihonor.magicvoice", PackageManager.GET_META_DATA).getLongVersionCode();
        } catch (Throwable e) {
            // a missing package leaves the version at 0
        }
        // Versions above 800000000 use honorSettingsService and all others use
        // huaweiSettingsService. If the chosen field is null, the other field is not tried.
        boolean honorVoice = versionCode > 800000000L;
        String message = "handleIntent: huawei huaweiSettingService is null";
        // A remote failure (the settings process died) drops the request like a failed connect.
        try {
        if (honorVoice) {
            SettingsService settingsService = honorSettingsService;
            if (settingsService != null) {
                settingsService.openSettings(intent);
                return connectAdapter;
            }
            SceneLog.w("SettingConnectionManager", "handleIntent: honor settingsService is null");
            return false;
        }
        ISettingsService iSettingsService = huaweiSettingsService;
        if (iSettingsService != null) {
            iSettingsService.handleIntent(intent);
            return connectAdapter;
        }
        } catch (android.os.RemoteException e) {
            SceneLog.e("SettingConnectionManager", "handleIntent: " + e);
            return false;
        }
        SceneLog.w("SettingConnectionManager", message);
        return false;
    }

    /**
     * Synchronized so concurrent callers do not bind twice; while one caller waits up to three
     * seconds, the others block on the monitor. A state of 2 or more counts as connected without
     * checking that a service arrived. Returns whether the latch reached zero in time. An
     * interrupt during the wait, or an exception from bindService, gives false.
     */
    public final synchronized boolean connect(Context context) {
        boolean inTime = false;
        if (connectionState >= 2) {
            SceneLog.i("SettingConnectionManager", "connect: is connecting or connected, " + connectionState);
            return true;
        }
        connectLatch = new CountDownLatch(1);
        try {
            context.bindService(settingsIntent, (SettingServiceConnection) settingsConnection$delegate.getValue(), Context.BIND_AUTO_CREATE);
            connectionState = 2;
            try {
                inTime = connectLatch.await(3, TimeUnit.SECONDS);
                SceneLog.i("SettingConnectionManager", "syncConnect: inTime = " + inTime);
                return inTime;
            } catch (Throwable th) {
                SceneLog.e("SettingConnectionManager", "syncConnect: throwable = " + th);
                return inTime;
            }
        } catch (Throwable th2) {
            SceneLog.e("SettingConnectionManager", "connect: throwable = " + th2);
            return false;
        }
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    /**
     * Logs the settings_result string from a reply bundle, or "bundle is null" when the bundle or
     * that key is missing.
     */
    public static final void onResult(Bundle bundle) {
        String result = "bundle is null";
        if (bundle != null) {
            String settingsResult = bundle.getString("settings_result");
            if (settingsResult != null) {
                result = settingsResult;
            }
        }
        MessageUtils2.logMessage("onResult: result = ", result, "SettingConnectionManager");
    }
}
