/*
 * Drives settings switches that depend on the settings app's voice-settings service, with
 * Robolectric standing in for that service and for the package manager. setUp restarts Koin,
 * installs the voice assistant package and maps the service's bind intent to an in-process binder.
 * Each call under test runs on binderThread through offMain, while the test thread pumps the main
 * looper that delivers the bind. tearDown advances the looper past SettingsAbility's release
 * delay, then shuts the worker down and stops Koin.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.android.settings.HiVoiceSettingService;
import com.google.gson.JsonObject;
import com.hihonor.sceneservice.app.ProcessState;
import com.hihonor.sceneservice.core.presentation.SceneServerLightProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The settings switches that go through the settings app's voice-settings service (SettingsAbility, the Koin
 * PermissionGate): the provider's set_system_function_switch, the hotspot action's fallback and the brightness action.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemSwitchTest {
    private Application app;
    /**
     * A single worker reused by every offMain call in a test, playing the binder thread that
     * incoming calls arrive on.
     */
    private final ExecutorService binderThread = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppInfo.setContext(app);
        // Koin is stopped first, so each test gets a fresh graph even if an earlier test left Koin
        // running.
        DefaultContextExtKt.stopKoin();
        DefaultContextExtKt.startKoin(new AppModule(app));
        // A Honor phone: the voice assistant (which picks the Honor settings interface) and the settings app's service.
        PackageInfo voice = new PackageInfo();
        voice.packageName = "com.hihonor.magicvoice";
        voice.setLongVersionCode(800000001L);
        shadowOf(app.getPackageManager()).installPackage(voice);
        // Any bindService call with this action and package connects to the in-process binder of
        // HiVoiceSettingService.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(HiVoiceSettingService.ACTION).setPackage(HiVoiceSettingService.PACKAGE_NAME),
                new ComponentName(HiVoiceSettingService.PACKAGE_NAME, HiVoiceSettingService.class.getName()),
                HiVoiceSettingService.binder(app));
    }

    @After
    public void tearDown() {
        // the idle release unregisters the callback and unbinds
        ShadowLooper.idleMainLooper(SettingsAbility.RELEASE_DELAY_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
        binderThread.shutdownNow();
        ProcessState.end(app);
        DefaultContextExtKt.stopKoin();
    }

    /** Runs the call on another thread, as a binder thread would, while the main looper delivers the bind. */
    private <T> T offMain(Callable<T> call) throws Exception {
        Future<T> result = binderThread.submit(call);
        // The worker blocks until the bind arrives, and the bind is delivered only when the main
        // looper runs. Idling 10 ms of looper time per round, with a 5 ms real sleep between
        // rounds, keeps both threads moving until the future completes. A plain get() here would
        // never let the bind through.
        while (!result.isDone()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // get() rethrows anything the call threw, wrapped in an ExecutionException.
        return result.get();
    }

    @Test
    public void setSystemFunctionSwitchTurnsLocationOn() throws Exception {
        LocationManager location = app.getSystemService(LocationManager.class);
        // Location starts off, so the assertion at the end can pass only if the switch turned it
        // on.
        location.setLocationEnabledForUser(false, Process.myUserHandle());
        // the caller (MagicHome) is signed like the app
        SigningInfo signed = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(signed).setSignatures(new Signature[] {new Signature(new byte[] {1, 2, 3})});
        // The app's own package gets the same single signature as the caller installed next, so
        // the caller is signed like the app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signed;
        PackageInfo caller = new PackageInfo();
        caller.packageName = "com.hihonor.magichome";
        caller.signingInfo = signed;
        shadowOf(app.getPackageManager()).installPackage(caller);
        SceneServerLightProvider provider =
                Robolectric.setupContentProvider(SceneServerLightProvider.class, "com.hihonor.sceneservice.ligthprovider");
        // The provider takes the calling package from the shadow, so the call appears to come from
        // the signed caller.
        shadowOf(provider).setCallingPackage(caller.packageName);
        Bundle extras = new Bundle();
        extras.putString("type", "LocationService");
        extras.putBoolean("enable", true);
        // The extras name the function and the state wanted, and the reply's result flag reports
        // success.
        Bundle reply = offMain(() -> provider.call("set_system_function_switch", null, extras));
        assertTrue(reply.getBoolean("result"));
        assertTrue(location.isLocationEnabled());
    }

    @Test
    public void hotspotActionFallsBackToTheSettingsService() throws Exception {
        assertTrue(offMain(() -> ActionExecutor.INSTANCE.execute(new ActionEvent("OpenPersonalHotspot"))));
        // A null receiver returns the last sticky broadcast matching the filter, so this reads the
        // hotspot state the action left behind; FAILED is the default, so a missing extra fails
        // the check.
        Intent apState = app.registerReceiver(null, new IntentFilter(WifiManager.WIFI_AP_STATE_CHANGED_ACTION));
        assertEquals(WifiManager.WIFI_AP_STATE_ENABLED, apState.getIntExtra("wifi_state", WifiManager.WIFI_AP_STATE_FAILED));
    }

    @Test
    public void brightnessScaleSetsTheScreenBrightness() throws Exception {
        JsonObject half = new JsonObject();
        half.addProperty("value", "50");
        // The value is passed as the string 50 inside the params JSON, with 0 as the second
        // ActionEvent argument.
        assertTrue(offMain(() -> ActionExecutor.INSTANCE.execute(new ActionEvent("BrightnessScale", 0, half))));
        // For an input of 50 the expected brightness is 128, which matches 255 × 50 / 100 = 127.5
        // rounded up.
        assertEquals(128, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }
}
