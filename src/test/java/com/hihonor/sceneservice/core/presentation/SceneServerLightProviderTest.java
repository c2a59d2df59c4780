/*
 * Tests the scene service's lightweight content provider by calling its call() entry point the way
 * a bound client does, with Robolectric standing in for the package manager, Wi-Fi, NFC, bound
 * services and other content providers. setUp signs the app and the caller with the same one-key
 * certificate, starts a Koin context if none exists, and creates the provider with the caller set
 * as its calling package. Each test seeds one fake system state, invokes a method name with an
 * extras Bundle, and reads the reply Bundle keys. tearDown clears the shared process state and
 * stops Koin, so each test begins from a fresh context.
 */
package com.hihonor.sceneservice.core.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.wifi.WifiConfiguration;
import android.nfc.NfcAdapter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;

import com.hihonor.android.launcher.LauncherSettingsProvider;
import com.hihonor.iconnect.ConnectService;
import com.hihonor.sceneservice.app.ProcessState;
import com.hihonor.imedia.sws.provider.SwsSupportProvider;
import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.client.entity.HistoryWifiInfo;
import com.hihonor.sceneservice.client.entity.IPermissionCallBack;
import com.hihonor.sceneservice.client.entity.SceneResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.sceneservice.core.domain.repository.PrivacyRepo;
import com.hihonor.sceneservice.core.honorId.AccountRepo;
import com.hihonor.sceneservice.core.infrastructure.repository.SceneExeLogRepository;
import com.hihonor.sceneservice.core.recovery.base.usage.RecoveryDatabase;
import com.hihonor.sceneservice.core.recovery.userOp.UserOpUsageInfo;

import unnamed.AccountRepoCompanion;
import unnamed.ActionLogEntry;
import unnamed.AppConfig;
import unnamed.AppInfo;
import unnamed.AppModule;
import unnamed.AttestationHelper;
import unnamed.AutoPushHelper;
import unnamed.Base64Encoder;
import unnamed.OfflineLogEntry;
import unnamed.PermissionRequestHandler;
import unnamed.PreferenceStore;
import unnamed.RecoveryManager;
import unnamed.WifiHistorySupportUseCase;
import unnamed.ww0;

/**
 * The provider's call() jobs, run as the provider runs them: each method's use case gets the
 * caller's Bundle and its reply Bundle is read as the client SDK reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneServerLightProviderTest {
    /**
     * Installed in setUp with the same key as the app itself, so this package passes the
     * provider's signature check on every call().
     */
    private static final String CALLER = "com.hihonor.magichome";

    private Application app;
    private SceneServerLightProvider provider;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppInfo.setContext(app);
        if (GlobalContext.INSTANCE.getOrNull() == null) {
            // Koin throws if started while a context already exists; tearDown stops it, so each
            // test normally starts a new one here.
            DefaultContextExtKt.startKoin(new AppModule(app));
        }
        PackageInfo own = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Key 1 gives signature bytes {1,2,3}, the same bytes install(CALLER, 1) gives the caller,
        // so the two certificates compare equal.
        own.signingInfo = signedBy(1);
        install(CALLER, 1);
        // AutoPushHelper reads its settings from Koin once, when first loaded: load it while Koin runs,
        // not in a privacy job that may outlive this test's Koin.
        AutoPushHelper.INSTANCE.getKoin();
        provider = Robolectric.setupContentProvider(SceneServerLightProvider.class, "com.hihonor.sceneservice.ligthprovider");
        // Without this, getCallingPackage() inside call() would not name the caller, and the
        // identity gate would have no package to check.
        shadowOf(provider).setCallingPackage(CALLER);
    }

    /** The provider's call() as the caller (MagicHome, signed like the app) makes it. */
    private Bundle call(String method, Bundle extras) {
        // The arg parameter is always null, so the tests exercise only the method name and the
        // extras.
        return provider.call(method, null, extras);
    }

    @After
    public void tearDown() {
        // set_privacy_state agreed in the process-wide PrivacyRepo: the next test starts without the agreement
        ProcessState.end(app);
        // Stopping Koin here lets the next setUp register a module bound to that test's
        // Application.
        DefaultContextExtKt.stopKoin();
        // Clears a static flag, so a permission request started in one test is not still marked as
        // in progress in the next.
        PermissionRequestHandler.setRequesting(false);
    }

    /**
     * Builds a certificate from {key,2,3}: key 1 gives {1,2,3} and key 9 gives {9,2,3}, so only
     * the first byte tells signers apart.
     */
    private static SigningInfo signedBy(int key) {
        SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(signingInfo).setSignatures(new Signature[] {new Signature(new byte[] {(byte) key, 2, 3})});
        return signingInfo;
    }

    private void install(String packageName, int key) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signingInfo = signedBy(key);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static int code(Bundle reply) {
        // The reply holds a parcelled SceneResponse; giving the Bundle the client class's loader
        // lets getParcelable find that class when it unparcels.
        reply.setClassLoader(SceneResponse.class.getClassLoader());
        // If the reply has no "sceneResponse" entry, the cast yields null and getCode() throws, so
        // a missing response fails the test.
        return ((SceneResponse) reply.getParcelable("sceneResponse")).getCode();
    }

    @Test
    public void gatePassesOnlyCallersSignedWithThisAppsCertificate() {
        install(CALLER, 1);
        install("com.other.app", 9);
        // Only the matching certificate passes; a different signer, an uninstalled package and a
        // null name are each rejected.
        assertTrue(Base64Encoder.checkCallerIdentity(app, CALLER));
        assertFalse(Base64Encoder.checkCallerIdentity(app, "com.other.app"));
        assertFalse(Base64Encoder.checkCallerIdentity(app, "com.not.installed"));
        assertFalse(Base64Encoder.checkCallerIdentity(app, null));
    }

    @Test
    public void getDeviceIdReadsTheUdidOnceAndKeepsIt() {
        ShadowBuild.setManufacturer("HONOR");
        // Clears the cached id, so the first call below has to read Build.udid.
        AttestationHelper.deviceId = "";
        com.hihonor.android.os.Build.udid = "UDID-1";
        assertEquals("UDID-1", call("get_device_id", new Bundle()).getString("deviceId"));
        com.hihonor.android.os.Build.udid = "UDID-2";
        // The udid changed and the extras are null, yet the first value comes back, so it is read
        // once and then served from the cache.
        assertEquals("UDID-1", call("get_device_id", null).getString("deviceId"));
    }

    @Test
    public void isSupportHonorTtsNeedsAnHonorTtsService() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(70008130L);
        assertFalse(((Bundle) call("is_support_honor_tts", new Bundle())).getBoolean("result"));
        ResolveInfo tts = new ResolveInfo();
        tts.serviceInfo = new ServiceInfo();
        tts.serviceInfo.packageName = "com.hihonor.voiceengine";
        tts.serviceInfo.name = "com.hihonor.voiceengine.TtsService";
        // Until a service resolves for the TTS_SERVICE action the answer is false; adding this
        // entry alone flips it to true.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.TTS_SERVICE"), tts);
        assertTrue(((Bundle) call("is_support_honor_tts", new Bundle())).getBoolean("result"));
    }

    @Test
    public void historyWifiListCarriesTheSavedNetworks() throws Exception {
        WifiConfiguration network = new WifiConfiguration();
        // Platform convention keeps SSIDs and keys wrapped in literal quotes.
        network.SSID = "\"home\"";
        network.preSharedKey = "\"secret\"";
        app.getSystemService(WifiManager.class).addNetwork(network);
        Bundle reply = call("get_history_wifi_info_list", new Bundle());
        ArrayList<HistoryWifiInfo> list = reply.getParcelableArrayList("historyWifiInfoList");
        assertEquals(1, list.size());
        // Checks only that the saved network's SSID shows up in the entry's text form.
        assertTrue(list.get(0).toString().contains("home"));
    }

    @Test
    public void consentStatesAreStoredAndAMissingValueIsABadRequest() throws Exception {
        Bundle agree = new Bundle();
        agree.putBoolean("privacyState", true);
        assertEquals(SceneResponseEnum.OK.getCode(), code((Bundle) call("set_privacy_state", agree)));
        // The boolean agreement is stored as the int 1.
        assertEquals(1, PreferenceStore.getInt("magichome_privacy"));

        Bundle plan = new Bundle();
        plan.putBoolean("userPlanAcceptedState", false);
        assertEquals(SceneResponseEnum.OK.getCode(), code(call("set_user_plan_accepted_state", plan)));
        // The default passed is true, so reading false proves the stored value was written rather
        // than defaulted.
        assertFalse(PreferenceStore.getBoolean("USER_PLAN_ACCEPTED", true));

        Bundle recommend = new Bundle();
        recommend.putBoolean("personalRecommendAcceptedState", true);
        assertEquals(SceneResponseEnum.OK.getCode(), code(call("set_personal_recommend_accepted_state", recommend)));
        // The default passed is false here, so reading true shows the write took effect.
        assertTrue(PreferenceStore.getBoolean("PERSONAL_RECOMMEND_ACCEPTED", false));

        // Null extras and an empty Bundle that lacks the state key are both answered with
        // BadRequest, not OK.
        assertEquals(SceneResponseEnum.BadRequest.getCode(), code((Bundle) call("set_privacy_state", null)));
        assertEquals(SceneResponseEnum.BadRequest.getCode(), code(call("set_user_plan_accepted_state", new Bundle())));
    }

    @Test
    public void iConnectMethodsRunThroughTheBoundAccessoryService() throws Exception {
        PackageInfo iConnect = new PackageInfo();
        iConnect.packageName = ConnectService.PACKAGE_NAME;
        shadowOf(app.getPackageManager()).installPackage(iConnect);
        // Any bindService to this component hands back ConnectService.BINDER.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(ConnectService.PACKAGE_NAME, ConnectService.CLASS_NAME), ConnectService.BINDER);
        ConnectService.pairDevice("AA:BB:CC:DD:EE:01", "watch-42");

        assertTrue(call("init_iconnect_sdk", new Bundle()).getBoolean("result"));
        // Robolectric posts onServiceConnected to the main looper; idling it delivers the
        // connection before the calls that need the bound service.
        shadowOf(Looper.getMainLooper()).idle();
        Bundle mac = new Bundle();
        mac.putString("mac", "AA:BB:CC:DD:EE:01");
        assertEquals("watch-42", ((Bundle) call("get_model_id", mac)).getString("result"));
        mac.putBoolean("status", true);
        assertTrue(((Bundle) call("set_dialog_switch_status", mac)).getBoolean("result"));
        assertTrue(call("get_dialog_switch_status", mac).getBoolean("result"));
        // The same query without a MAC answers false, even though the switch for that MAC was just
        // set on.
        assertFalse(call("get_dialog_switch_status", new Bundle()).getBoolean("result"));
        assertTrue(call("iconnect_destroy", new Bundle()).getBoolean("result"));
    }

    @Test
    public void systemSwitchesAndJumpsTurnNfcOnAndOpenTheAiEngine() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // The platform returns a default NFC adapter only when both the hardware and the
        // package-manager feature are present.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        assertFalse(NfcAdapter.getDefaultAdapter(app).isEnabled());
        assertTrue(call("open_NFC", new Bundle()).getBoolean("result"));
        assertTrue(NfcAdapter.getDefaultAdapter(app).isEnabled());

        // With activity checking on, startActivity fails when nothing resolves, so the jump
        // reports false; with it off, the start succeeds and the intent is recorded.
        shadowOf(app).checkActivities(true);
        assertFalse(((Bundle) call("method_to_show_ai_plugin_engine", new Bundle())).getBoolean("result"));
        shadowOf(app).checkActivities(false);
        assertTrue(((Bundle) call("method_to_show_ai_plugin_engine", new Bundle())).getBoolean("result"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.hihonor.aipluginengine.AiEngineProxyActivity", started.getAction());
        assertEquals("com.hihonor.aipluginengine", started.getPackage());
    }

    @Test
    public void permissionQueriesAskForWhatIsMissingAndAnswerTheCallerOnceGranted() throws Exception {
        List<Boolean> answers = new ArrayList<>();
        Bundle callerBundle = new Bundle();
        // The callback binder is stored under the same key as the method name it accompanies.
        callerBundle.putBinder("is_support_get_history_wifi_info_list_bundle", new IPermissionCallBack.Stub() {
            @Override
            public void onPermissionResult(boolean granted, String[] denied) {
                answers.add(granted);
            }
        });
        // Missing permissions make the first query answer false and start an activity that asks
        // for the Android 13 Wi-Fi permission list.
        assertFalse(((Bundle) call("is_support_get_history_wifi_info_list_bundle", callerBundle)).getBoolean("isSupportHistoryWifiInfoList"));
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(WifiHistorySupportUseCase.wifiPermissionsAndroid13, Arrays.asList(request.getStringArrayExtra("permission")));

        shadowOf(app).grantPermissions("android.permission.READ_WIFI_CREDENTIAL", "android.permission.ACCESS_WIFI_STATE",
                "android.permission.NEARBY_WIFI_DEVICES", "android.permission.POST_NOTIFICATIONS");
        assertTrue(((Bundle) call("is_support_get_history_wifi_info_list_bundle", callerBundle)).getBoolean("isSupportHistoryWifiInfoList"));
        call("method_query_notice_permission", callerBundle);
        // After three calls the list holds exactly two true answers and no false one, so the
        // refused first query never reports back through the callback.
        assertEquals(Arrays.asList(true, true), answers);
    }

    @Test
    public void audioTypeIsSetOnAndReadFromTheSoundEffectProvider() {
        // Registers the sound-effect provider at its authority, so the audio use cases' queries
        // reach it.
        Robolectric.setupContentProvider(SwsSupportProvider.class, "com.hihonor.imedia.sws.provider.SwsSupportProvider");
        Bundle set = new Bundle();
        set.putInt("audioType", 1);
        set.putInt("subAudioType", 3);
        assertTrue(call("set_audio_type", set).getBoolean("result"));
        Bundle get = new Bundle();
        get.putInt("audioType", 1);
        assertEquals(3, call("get_audio_infos", get).getInt("result"));
        get.putInt("audioType", 2);
        // An unset audio type gives -104, and extras with no audioType give -101.
        assertEquals(-104, call("get_audio_infos", get).getInt("result"));
        assertEquals(-101, call("get_audio_infos", new Bundle()).getInt("result"));
    }

    @Test
    public void cardsAddedToTheLauncherAreFoundThere() {
        Bundle card = new Bundle();
        card.putInt("card_type", 1);
        // With no launcher provider registered, adding a card returns -1.
        assertEquals(-1, call("addCardToLauncher", card).getInt("card_widget_id"));
        Robolectric.setupContentProvider(LauncherSettingsProvider.class, "com.hihonor.android.launcher.settings");
        int widgetId = call("addCardToLauncher", card).getInt("card_widget_id");
        assertTrue(widgetId > 0);
        assertEquals(widgetId, call("queryItemInfoInLauncher", card).getBundle("result").getInt("card_widget_id"));
        card.putInt("card_type", 2);
        // Querying a card type that was never added returns no result Bundle at all.
        assertEquals(null, call("queryItemInfoInLauncher", card).getBundle("result"));
    }

    @Test
    public void basicLogAnswersTheLogOfTheAskedType() throws Exception {
        // off the main thread, as the binder calls the provider (Room refuses the main thread)
        java.util.concurrent.ExecutorService binder = java.util.concurrent.Executors.newSingleThreadExecutor();
        // get() rethrows any assertion failure inside the task as an ExecutionException, so a
        // failure on the worker thread still fails the test.
        binder.submit(() -> {
            OfflineLogEntry run = new OfflineLogEntry();
            run.setSceneId("logged-scene");
            run.actions.add(new ActionLogEntry());
            assertTrue(new SceneExeLogRepository().add(run));
            RecoveryDatabase.Companion.getInstance(app).userOpDao().insert(new UserOpUsageInfo("sync", "op-info"));
            // Type 0 holds the execution log just added, type 1 is an empty list, type 4 lists
            // user-op records, and type 7 gives null.
            assertTrue(SceneAbility.setLogRead(app, 0).contains("\"sceneId\":\"logged-scene\""));
            assertEquals("[]", SceneAbility.setLogRead(app, 1));
            assertEquals("[{\"opInfo\":\"op-info\",\"name\":\"sync\"}]", SceneAbility.setLogRead(app, 4));
            assertEquals(null, SceneAbility.setLogRead(app, 7));
            return null;
        }).get();
        binder.shutdown();
    }

    @Test
    public void uploadLogIsRecordedUnderRecoveryJsonsRuleAndAnsweredAsBasicLogType4() throws Exception {
        // privacy agreed and an account signed in (upload_offline_log is refused otherwise)
        System.setProperty(ww0.UID, "u1");
        // recovery switched on by the cloud config; the manager reads the switch when it is made
        AppConfig config = (AppConfig) AppConfig.FACTORY.getInstance(app);
        config.configValues.put("sceneservice_recoveryEnable", true);
        // Clears the singleton field through reflection, so the recovery manager is built again
        // and reads the switch set above.
        Field manager = AccountRepoCompanion.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(RecoveryManager.Companion, null);
        java.util.concurrent.ExecutorService binder = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            String log = binder.submit(() -> {
                PrivacyRepo.Companion.getInstance(app).setAgreed2(true);
                AccountRepo.Companion.get(app).onSignInStateChanged(1);
                call("upload_offline_log", null);
                // The upload records its user-op entry asynchronously, so this polls type 4 every
                // 50 ms for up to 10 seconds.
                long end = System.currentTimeMillis() + 10_000;
                String userOps = SceneAbility.setLogRead(app, 4);
                while (!userOps.contains("\"name\":\"log\"") && System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                    userOps = SceneAbility.setLogRead(app, 4);
                }
                return userOps;
            }).get();
            // Exactly one "log" entry is expected, and its opInfo is all digits.
            assertTrue(log, log.matches("\\[\\{\"opInfo\":\"\\d+\",\"name\":\"log\"}]"));
        } finally {
            binder.shutdown();
            // Removes the config flag and the rebuilt manager, so later tests start with recovery
            // off and a fresh singleton.
            config.configValues.remove("sceneservice_recoveryEnable");
            manager.set(RecoveryManager.Companion, null);
        }
    }
}
