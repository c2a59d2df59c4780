/*
 * Drives device settings through a shared settings service connection and releases that connection
 * after a quiet period. Each of the four connecting setting methods cancels any pending release,
 * connects and sends one command. Only when the connection succeeds does it schedule a release 20
 * seconds later, so a burst of calls keeps the connection open until 20 seconds after the last
 * one. The release runs on the main thread via the handler, which unregisters service callbacks
 * and unbinds. The Koin container from getKoin lets the handler look up the Application.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class SettingsAbility implements PermissionGate, KoinComponent {
    /**
     * 20 seconds, or 20000 ms. For example, calls at 0 s and 15 s release at 35 s, since the
     * second call cancels the first release.
     */
    public static final long RELEASE_DELAY_MS = TimeUnit.SECONDS.toMillis(20L);

    // Message 1 releases the settings service connection once the idle delay has passed.
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            String logMessage;
            Intrinsics.checkNotNullParameter(msg, "msg");
            // Any message other than 1 is only logged.
            if (msg.what != 1) {
                logMessage = "do nothing:msg=" + msg + " ";
            } else {
                // A new Lazy is built per message, so each release looks the Application up
                // through Koin again rather than caching it.
                Lazy application$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationProvider(SettingsAbility.this));
                SettingConnectionManager settingConnectionManager = SettingConnectionManager.INSTANCE;
                Context application = (Application) application$delegate.getValue();
                // Locking the manager instance keeps unregister, unbind and the state change from
                // interleaving with other blocks synchronized on the same manager.
                synchronized (settingConnectionManager) {
                    Intrinsics.checkNotNullParameter(application, "context");
                    try {
                        // Callbacks are removed before unbinding, and each service is skipped when
                        // its reference is null.
                        SettingsService settingService = SettingConnectionManager.honorSettingsService;
                        if (settingService != null) {
                            settingService.unregisterCallback((SettingsEngine) SettingConnectionManager.settingsEngine$delegate.getValue());
                        }
                        ISettingsService settingStateService = SettingConnectionManager.huaweiSettingsService;
                        if (settingStateService != null) {
                            settingStateService.unregisterCallback((SettingsCallback) SettingConnectionManager.settingsCallback$delegate.getValue());
                        }
                    } catch (Throwable throwable) {
                        SceneLog.logError("SettingConnectionManager", "unregisterCallback: throwable = " + throwable);
                    }
                    // Unbind has its own try, so it is still attempted after an unregister
                    // failure. connectionState becomes 1 only if unbind does not throw.
                    try {
                        application.unbindService((SettingServiceConnection) SettingConnectionManager.settingsConnection$delegate.getValue());
                        SettingConnectionManager.connectionState = 1;
                    } catch (Throwable throwable) {
                        SceneLog.logError("SettingConnectionManager", "disconnect: throwable = " + throwable);
                    }
                    logMessage = "release: ";
                }
            }
            SceneLog.logInfo("SettingsAbilityImpl", logMessage);
        }
    };

    @Override
    public final boolean checkPermission(Context context, boolean isGrant) {
        Intrinsics.checkNotNullParameter(context, "context");
        SettingConnectionManager settingConnectionManager = SettingConnectionManager.INSTANCE;
        // Unlike the other setting methods, this neither connects first nor schedules a release.
        // It forwards the airplane-mode command and returns the manager's answer.
        NluCommand settingsAction = isGrant ? NluCommand.EnableAirplaneMode : NluCommand.DisableAirplaneMode;
        Intrinsics.checkNotNullParameter(settingsAction, "settingsAction");
        return settingConnectionManager.handleIntent(settingsAction, context);
    }

    @Override
    public final boolean applyFlag(boolean enable, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SceneLog.logInfo("SettingsAbilityImpl", "setPersonalHotSport() called with: enable = true");
        // Cancelling first stops a release queued by an earlier call from firing after the new
        // connect.
        cancelRelease();
        SettingConnectionManager settingConnectionManager = SettingConnectionManager.INSTANCE;
        boolean isConnected = settingConnectionManager.connect(context);
        // When connect fails, false is returned and no release is scheduled. Otherwise the result
        // is handleIntent's.
        if (isConnected) {
            isConnected = settingConnectionManager.handleIntent(enable ? NluCommand.EnableApWifi : NluCommand.DisableApWifi, context);
            scheduleRelease();
        }
        return isConnected;
    }

    @Override
    public final boolean isAvailable(Context context, int value) {
        Intrinsics.checkNotNullParameter(context, "context");
        SceneLog.logInfo("SettingsAbilityImpl", "setBrightness() called with: " + value);
        cancelRelease();
        SettingConnectionManager settingConnectionManager = SettingConnectionManager.INSTANCE;
        boolean isConnected = settingConnectionManager.connect(context);
        if (isConnected) {
            // The command is built from the raw int value, with no range check here.
            isConnected = settingConnectionManager.handleIntent(NluCommand.BrightnessChange.build(value), context);
            scheduleRelease();
        }
        return isConnected;
    }

    @Override
    public final boolean applySetting(boolean isOpen, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SceneLog.logInfo("SettingsAbilityImpl", "setLocationEnable() called with: enable = " + isOpen);
        cancelRelease();
        SettingConnectionManager settingConnectionManager = SettingConnectionManager.INSTANCE;
        boolean isConnected = settingConnectionManager.connect(context);
        if (isConnected) {
            isConnected = settingConnectionManager.handleIntent(isOpen ? NluCommand.EnableLocationService : NluCommand.DisableLocationService, context);
            scheduleRelease();
        }
        return isConnected;
    }

    @Override
    public final boolean updateState(boolean isOpen, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SceneLog.logInfo("SettingsAbilityImpl", "setEyesProtection() called with: enable = " + isOpen);
        cancelRelease();
        SettingConnectionManager settingConnectionManager = SettingConnectionManager.INSTANCE;
        boolean isConnected = settingConnectionManager.connect(context);
        if (isConnected) {
            isConnected = settingConnectionManager.handleIntent(isOpen ? NluCommand.EnableEyesProtection : NluCommand.DisableEyesProtection, context);
            scheduleRelease();
        }
        return isConnected;
    }

    public final void cancelRelease() {
        // Removes all pending release messages at once, so the following schedule leaves at most
        // one queued.
        this.handler.removeMessages(1);
    }

    public final void scheduleRelease() {
        this.handler.sendEmptyMessageDelayed(1, RELEASE_DELAY_MS);
    }

    @Override
    public final Koin getKoin() {
        // ApplicationProvider uses this instance's root scope when the component has no scope of
        // its own.
        return GlobalContext.INSTANCE.get();
    }
}
