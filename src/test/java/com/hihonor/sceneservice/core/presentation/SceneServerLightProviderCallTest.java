/*
 * Calls SceneServerLightProvider.call the way an outside caller would, on one background thread
 * standing in for the binder, and checks the reply code carried in a SceneResponse parcelable.
 * Each test starts Koin with AppModule if needed, signs the app's own package with a key,
 * registers the provider, and makes the MAGIC_HOME package, signed with the same key, its caller;
 * callAs switches the caller. Cloud tests start CloudStandInServer, seed scenes and read its
 * records through admin, then run agreeAndSignIn before calling sync, execute, delete and the
 * other methods. tearDown ends process state and stops Koin.
 */
package com.hihonor.sceneservice.core.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.sceneservice.business.trigger.push.PushMessageService;
import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;
import com.hihonor.sceneservice.core.domain.record.AutoPushRecord;
import com.hihonor.sceneservice.core.honorId.AccountRepo;
import com.hihonor.sceneservice.core.infrastructure.repository.SceneNormalDatabase;
import com.hihonor.sceneservice.core.mediacache.MediaCacheInfo;
import com.hihonor.magichome.LightProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.server.CloudStandInServer;
import com.hihonor.sceneservice.app.ProcessState;
import unnamed.AppInfo;
import unnamed.AppModule;
import unnamed.AttestationHelper;
import unnamed.AutoPushHelper;
import unnamed.ExecuteSceneUseCase;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;
import unnamed.PushCountStore;
import unnamed.PreferenceStore;
import unnamed.SceneSettingsFacade;
import unnamed.PushSender;
import unnamed.SceneNotificationManager;

import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import unnamed.ww0;

/**
 * SceneServerLightProvider.call as a caller reaches it: the caller check, the privacy and login
 * gate, and the cloud jobs (sync, execute, delete) against the stand-in cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneServerLightProviderCallTest {
    private static final String MAGIC_HOME = "com.hihonor.magichome";

    /**
     * A single thread serves every call, so calls within a test run in order and never on the test
     * thread.
     */
    private final ExecutorService binder = Executors.newSingleThreadExecutor();
    private Application app;
    private SceneServerLightProvider provider;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppInfo.setContext(app);
        if (GlobalContext.INSTANCE.getOrNull() == null) {
            DefaultContextExtKt.startKoin(new AppModule(app));
        }
        // The app's own package is signed with key app, the key a caller must share; the test with
        // a caller signed other expects a refusal.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signedBy("app");
        // AutoPushHelper reads its settings from Koin once, when first loaded: load it while Koin runs,
        // not in a privacy job that may outlive this test's Koin.
        AutoPushHelper.INSTANCE.getKoin();
        // setupContentProvider creates the provider and registers it under this authority string,
        // used exactly as written.
        provider = Robolectric.setupContentProvider(SceneServerLightProvider.class, "com.hihonor.sceneservice.ligthprovider");
        callAs(MAGIC_HOME, "app");
    }

    @After
    public void tearDown() throws Exception {
        // The account and privacy singletons and the app's jobs outlive the test: signed out, agreement forgotten.
        ProcessState.end(app);
        DefaultContextExtKt.stopKoin();
    }

    /**
     * Signatures compare by their bytes, so packages given the same key string count as signed by
     * the same key.
     */
    private static SigningInfo signedBy(String key) {
        SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(signingInfo).setSignatures(new Signature[] {new Signature(key.getBytes())});
        return signingInfo;
    }

    /** Installs the calling package, signed with key, and makes it the provider's caller. */
    private void callAs(String packageName, String key) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signingInfo = signedBy(key);
        shadowOf(app.getPackageManager()).installPackage(info);
        // The shadow's calling package is what the provider sees as its caller on the next call.
        shadowOf(provider).setCallingPackage(packageName);
    }

    /** Calls on another thread, as the binder does (the use cases reach the database). */
    private Bundle call(String method, Bundle extras) throws Exception {
        try {
            return binder.submit(() -> provider.call(method, null, extras)).get();
        } catch (ExecutionException e) {
            // The work's own exception is unwrapped so tests can check its type, such as
            // IllegalAccessException for a foreign caller; an Error cause stays wrapped in the
            // ExecutionException.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private Bundle call(String method, String key, String value) throws Exception {
        Bundle extras = new Bundle();
        // A null key sends an empty extras Bundle.
        if (key != null) {
            extras.putString(key, value);
        }
        return call(method, extras);
    }

    /** The stand-in cloud's own requests (it may belong to another test class loader): put scenes in, read records. */
    private static JsonElement admin(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18960/stand-in/" + path).openConnection();
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
    }

    private static int code(Bundle reply) {
        // The class loader must be set on the Bundle before getParcelable, or the SceneResponse
        // inside it cannot be unparcelled.
        reply.setClassLoader(SceneResponse.class.getClassLoader());
        return ((SceneResponse) reply.getParcelable("sceneResponse")).getCode();
    }

    /** MagicHome's privacy agreement (set_privacy_state) and a signed-in Honor ID account. */
    private void agreeAndSignIn() throws Exception {
        Bundle agree = new Bundle();
        agree.putBoolean("privacyState", true);
        // The agreement goes through the provider itself, so the caller must be MAGIC_HOME at this
        // point, as setUp leaves it.
        assertEquals(SceneResponseEnum.OK.getCode(), code(call("set_privacy_state", agree)));
        ShadowBuild.setManufacturer("HONOR");
        com.hihonor.android.os.Build.udid = "udid-provider-test";
        // this device is the scenes' executor: the id an earlier run kept is read again
        AttestationHelper.deviceId = "";
        System.setProperty(ww0.UID, "uid-provider-test");
        System.setProperty(ww0.AUTH_CODE, "auth-code-provider-test");
        AccountRepo account = (AccountRepo) AccountRepo.accountRepoFactory.getInstance(app);
        account.signInIfNotLoggedIn("test");
        // Sign-in completes on another thread, so the loop polls up to 50 times, 100 ms apart
        // (about five seconds), and the assertion fails if login never arrives.
        for (int i = 0; i < 50 && !account.hasLogin(); i++) {
            Thread.sleep(100);
        }
        assertTrue(account.hasLogin());
        // the device's network is an internet connection the system validated
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
    }

    @Test
    public void aCallerNotSignedLikeTheAppGetsNoReply() throws Exception {
        // This package is installed with key other, which does not match the app's key app.
        callAs("com.other.app", "other");
        try {
            call("get_device_id", null, null);
            fail("a foreign caller got a reply");
        } catch (Exception e) {
            // e.toString() is used as the failure message, so a wrong exception type shows in the
            // report.
            assertTrue(e.toString(), e instanceof IllegalAccessException);
        }
    }

    @Test
    public void anUnknownMethodIsNotAllowed() throws Exception {
        assertEquals(SceneResponseEnum.MethodNotAllowed.getCode(), code(call("no_such_method", null, null)));
    }

    @Test
    public void gatedMethodsAreForbiddenWithoutPrivacyOrLogin() throws Exception {
        // Without MagicHome, where the user agrees to the privacy statement, there is no agreement.
        callAs("com.hihonor.trusted", "app");
        shadowOf(app.getPackageManager()).removePackage(MAGIC_HOME);
        // A login stored by an earlier run: the gate reads it and starts no sign-in without consent.
        PreferenceStore.putString("user_id", "uid-stored");
        assertEquals(SceneResponseEnum.Forbidden.getCode(), code(call("sync_scene", "sceneGroupId", "g1")));
        assertFalse(((AccountRepo) AccountRepo.accountRepoFactory.getInstance(app)).getInitialized());
        assertEquals(SceneResponseEnum.Forbidden.getCode(), code(call("delete_scene", "sceneGroupId", "g1")));
        // The caller is switched back to MAGIC_HOME so the agreement below is accepted.
        callAs(MAGIC_HOME, "app");
        Bundle privacy = new Bundle();
        privacy.putBoolean("privacyState", true);
        call("set_privacy_state", privacy);
        // The Honor ID account is gone (the stand-in reports none).
        ((AccountRepo) AccountRepo.accountRepoFactory.getInstance(app)).clearUserInfoAndSignIn("test");
        // Privacy agreed, but no Honor ID account: sync_scene tries a sign-in first, and is still refused.
        assertEquals(SceneResponseEnum.Forbidden.getCode(), code(call("sync_scene", "sceneGroupId", "g1")));
        // upload_offline_log is gated the same way as sync_scene.
        assertEquals(SceneResponseEnum.Forbidden.getCode(), code(call("upload_offline_log", null, null)));
    }

    @Test
    public void aCloudSceneIsSyncedExecutedOnTheCloudAndDeleted() throws Exception {
        CloudStandInServer.start();
        // Seeds scene group provider-g1 for the test uid with sub-scene provider-s1, which has a
        // hand condition, a device action a1, and a phone action a2 that opens ZenMode.
        admin("scenes", ("{\"sceneId\":\"provider-g1\",\"name\":\"Lights\",\"status\":\"on\",\"userId\":\"uid-provider-test\","
                + "\"subSceneList\":[{\"subSceneId\":\"provider-s1\",\"conditionList\":[{\"type\":\"hand\",\"conditionId\":\"c1\"}],"
                + "\"actionList\":[{\"type\":\"device\",\"actionId\":\"a1\",\"selected\":true,\"order\":1},{\"type\":\"phone\",\"actionId\":\"a2\",\"selected\":true,"
                + "\"order\":2,\"serviceId\":\"ZenMode\",\"eventId\":\"OpenZenMode\",\"param\":\"{\\\"value\\\":true}\"}]}]}"));
        int executions = admin("records/executions", null).getAsJsonArray().size();
        int pushes = admin("records/pushes", null).getAsJsonArray().size();
        agreeAndSignIn();

        assertEquals(SceneResponseEnum.OK.getCode(), code(call("sync_scene", "sceneGroupId", "provider-g1")));
        // Any result other than 1 means the sub-scene's cloud actions are present; after the
        // delete below, the same query returns 1.
        assertTrue(call("query_scene_all_action_cloud", "sceneId", "provider-s1").getInt("result") != 1);

        Bundle executed = call("execute_scene", "sceneGroupId", "provider-g1");
        assertEquals(SceneResponseEnum.OK.getCode(), code(executed));
        // triggerCloud true, together with one more execution record, shows the run was handed to
        // the cloud.
        assertTrue(executed.getBoolean("triggerCloud"));
        assertEquals(executions + 1, admin("records/executions", null).getAsJsonArray().size());
        // The cloud has the phone run its action by an invokeScene push, which the push service delivers.
        for (int i = 0; i < 50 && admin("records/pushes", null).getAsJsonArray().size() == pushes; i++) {
            Thread.sleep(100);
        }
        // The push at index pushes is the first one recorded during this test, and its JSON is
        // delivered to the push service as message content.
        Robolectric.buildService(PushMessageService.class, new Intent().putExtra(HonorMessageService.EXTRA_MSG_CONTENT,
                admin("records/pushes", null).getAsJsonArray().get(pushes).toString())).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The phone action runs asynchronously, so the loop polls up to about five seconds for the
        // priority interruption filter that the ZenMode action is expected to set.
        for (int i = 0; i < 50 && notifications.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_PRIORITY; i++) {
            Thread.sleep(100);
        }
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, notifications.getCurrentInterruptionFilter());

        assertEquals(SceneResponseEnum.OK.getCode(), code(call("upload_offline_log", null, null)));
        assertEquals(SceneResponseEnum.OK.getCode(), code(call("change_environment", null, null)));

        assertEquals(SceneResponseEnum.OK.getCode(), code(call("delete_scene", "sceneGroupId", "provider-g1")));
        assertEquals(1, call("query_scene_all_action_cloud", "sceneId", "provider-s1").getInt("result"));
        // A blank group id is refused with NotAcceptable.
        assertEquals(SceneResponseEnum.NotAcceptable.getCode(), code(call("delete_scene", "sceneGroupId", " ")));
    }

    /** A fired scene runs on the cloud's plan; the cloud refuses its results, so the run is kept as an online run. */
    @Test
    public void aFiredRunWhoseResultsUploadFailedIsKeptAsAnOnlineRun() throws Exception {
        CloudStandInServer.start();
        // This scene names this device as executor and splits its actions, with a1 run by the
        // cloud and a2 by the phone; its condition k1 is the alarm-closed event fired below.
        admin("scenes", "{\"sceneId\":\"fired-g1\",\"status\":\"on\",\"userId\":\"uid-provider-test\",\"executorId\":\"udid-provider-test\","
                + "\"subSceneList\":[{\"subSceneId\":\"fired-s1\",\"conditionList\":[{\"type\":\"phone\",\"conditionId\":\"k1\","
                + "\"serviceId\":\"AlarmClock\",\"eventId\":\"CloseAlarmClock\",\"param\":\"{}\"}],\"actionList\":["
                + "{\"type\":\"device\",\"actionId\":\"a1\",\"executor\":\"cloud\",\"selected\":true,\"serviceId\":\"switch\",\"eventId\":\"on\"},"
                + "{\"type\":\"phone\",\"actionId\":\"a2\",\"executor\":\"phone\",\"selected\":true,\"serviceId\":\"ZenMode\","
                + "\"eventId\":\"OpenZenMode\",\"param\":\"{\\\"value\\\":true}\"}]}]}");
        agreeAndSignIn();
        // stored on the phone (its alarm fence is not registered: no awareness service here), then fired
        call("sync_scene", "sceneGroupId", "fired-g1");
        admin("fail", "/scene/mgmt/v2/batch-upload-exec-result");
        try {
            // apply is called directly with the event and sub-scene, as a fired trigger would call
            // it, and it is expected to return false here.
            assertFalse(binder.submit(() -> new ExecuteSceneUseCase().apply(new ExecuteSceneUseCase.SceneExecuteParam(
                    new EventDataImpl("CloseAlarmClock", "k1", null), Arrays.asList("fired-s1")))).get());
        } finally {
            admin("fail", "");
        }
        Bundle type = new Bundle();
        // type 0 selects the basic log returned under result, in which the run must appear with
        // online true.
        type.putInt("type", 0);
        String log = call("getBasicLog", type).getString("result");
        assertTrue(log, log.contains("\"sceneId\":\"fired-s1\"") && log.contains("\"online\":true"));
    }

    @Test
    public void changeEnvironmentSeesMagicHomeSwitchItsServers() throws Exception {
        CloudStandInServer.start();
        agreeAndSignIn();
        // the jobs the agreement started end first: they check the environment too
        ProcessState.endJobs();
        // A beta MagicHome answered environment 1 when the app last asked; it has switched to 2 since.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(MAGIC_HOME).versionName = "9.1.0.300_Beta";
        PreferenceStore.putBoolean("last_version_is_beta", true);
        PreferenceStore.putInt("last_beta_environment", 1);
        SceneSettingsFacade.instance.setCode(1);
        // The other package's light provider is registered in-process and set to environment 2,
        // the value change_environment is expected to save.
        Robolectric.setupContentProvider(LightProvider.class, "com.hihonor.magichome.lightprovider").setPrivacyBuildType(2);

        assertEquals(SceneResponseEnum.OK.getCode(), code(call("change_environment", null, null)));
        // Switched and synced again: the new environment is the one saved.
        assertEquals(2, PreferenceStore.getInt("last_beta_environment"));
        // setCode(-1) undoes the setCode(1) above so that later tests do not see it.
        SceneSettingsFacade.instance.setCode(-1);
    }

    @Test
    public void runningScenesAreListedAndStopped() throws Exception {
        // runningScenes is static and shared across tests, so it is cleared both before this test
        // and in the finally block.
        SceneNotificationManager.runningScenes.clear();
        SceneNotificationManager.runningScenes.put("sub-running", new Pair<>("group-running", System.currentTimeMillis()));
        try {
            // The map is keyed by sub-scene id and holds its group first in the pair, so one query
            // returns the group id and the other returns the sub-scene id.
            assertEquals(Arrays.asList("group-running"), call("method_query_running_scenes", null, null).getStringArrayList("result"));
            assertEquals(Arrays.asList("sub-running"), call("method_query_running_sub_scenes", null, null).getStringArrayList("result"));
            assertEquals(SceneResponseEnum.OK.getCode(), code(call("stop_execute_scene", "sceneId", "group-running")));
            // With no sceneId extra the stop returns BadRequest; this call goes to the provider
            // directly on the test thread.
            assertEquals(SceneResponseEnum.BadRequest.getCode(), code(provider.call("stop_execute_scene", null, null)));
        } finally {
            SceneNotificationManager.runningScenes.clear();
        }
    }

    @Test
    public void supportSceneNamesTheEventsAndActionsThisServiceRuns() throws Exception {
        // The awareness service is on but refused the location permission; the device has no NFC.
        PackageInfo awareness = new PackageInfo();
        awareness.packageName = "com.hihonor.awareness";
        awareness.requestedPermissions = new String[] {"android.permission.ACCESS_FINE_LOCATION"};
        // A flag of 0 means the permission was requested but not granted.
        awareness.requestedPermissionsFlags = new int[] {0};
        shadowOf(app.getPackageManager()).installPackage(awareness);
        android.provider.Settings.Global.putInt(app.getContentResolver(), "intelliability_enabled", 1);
        SupportSceneInfo info = supportScene();
        assertTrue(String.valueOf(info), info.getSupportEvents().contains("hand"));
        assertTrue(String.valueOf(info), !info.getSupportActions().isEmpty());
        // With the permission refused and no NFC feature, none of these Wi-Fi or NFC types may be
        // listed.
        for (String lacking : Arrays.asList("ConnectedWlan", "DisconnectWlan", "OpenNFC", "CloseNFC", "NfcTouch")) {
            assertTrue(lacking, !types(info).contains(lacking));
        }
        // Granting the permission and adding the NFC feature together must bring all of these
        // types into the lists.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.hihonor.awareness").requestedPermissionsFlags[0] =
                PackageInfo.REQUESTED_PERMISSION_GRANTED;
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.nfc", true);
        assertTrue(types(supportScene()).containsAll(
                Arrays.asList("hand", "ConnectedWlan", "DisconnectWlan", "OpenNFC", "CloseNFC", "NfcTouch")));
    }

    /**
     * Events and actions are merged because the checks only ask whether a type is supported at
     * all.
     */
    private static List<String> types(SupportSceneInfo info) {
        List<String> types = new ArrayList<>(info.getSupportEvents());
        types.addAll(info.getSupportActions());
        return types;
    }

    private SupportSceneInfo supportScene() throws Exception {
        Bundle reply = call("support_scene", null, null);
        // As in code, the class loader is set before the parcelable is read.
        reply.setClassLoader(SupportSceneInfo.class.getClassLoader());
        return reply.getParcelable("supportSceneInfo");
    }

    @Test
    public void anAutoPushMagicHomeDidNotShowNoLongerCountsAsShown() throws Exception {
        // Koin's get, with no qualifier or parameters, resolves each one by its Kotlin class from
        // the running global context.
        PushSender records = GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(PushSender.class), null, null);
        PushCountStore counts = GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(PushCountStore.class), null, null);
        AutoPushRecord record = new AutoPushRecord();
        record.setPushId("push-1");
        record.setTimestamp(System.currentTimeMillis());
        // The record is stored on the binder thread, like every other database access in these
        // tests.
        binder.submit(() -> records.send(record)).get();
        Bundle shown = new Bundle();
        shown.putString("auto_push_id", "push-1");
        shown.putBoolean("auto_push_show_result", true);
        call("notify_auto_push_show_result", shown);
        // After a true show result the push counts once since time 0; after a false one it counts
        // zero, so the later false takes back the earlier shown.
        assertEquals(1, (int) binder.submit(() -> counts.countSince("push-1", 0L)).get());
        shown.putBoolean("auto_push_show_result", false);
        call("notify_auto_push_show_result", shown);
        assertEquals(0, (int) binder.submit(() -> counts.countSince("push-1", 0L)).get());
    }

    /** uid-1's cached copy (at PATH under the app's files) of content://media/song.mp3 for the action. */
    private void cacheSong(String path, String actionId) throws Exception {
        File cached = new File(app.getFilesDir(), path);
        cached.getParentFile().mkdirs();
        // The file holds only three bytes, because the tests check the lookup, not the file's
        // content.
        Files.write(cached.toPath(), new byte[] {1, 2, 3});
        MediaCacheInfo info = new MediaCacheInfo();
        info.setActionId(actionId);
        info.setOriginString("content://media/song.mp3");
        info.setCacheString(cached.getPath());
        info.setUserId("uid-1");
        // The cache row ties the action id and the origin URI to the cached path for uid-1.
        binder.submit(() -> SceneNormalDatabase.provider.getDatabase(app).getMediaCacheDao().insert(info)).get();
    }

    @Test
    public void aCachedMediaFileIsFoundForItsActionAndOrigin() throws Exception {
        cacheSong("media_cache/a1_song.mp3", "a1");

        Bundle query = new Bundle();
        query.putString("actionId", "a1");
        query.putString("uri", "content://media/song.mp3");
        Bundle reply = call("get_media_file_cache", query);
        assertTrue(reply.getBoolean("uri_exist"));
        // A hit comes back as a content URI under the app's file provider, not as the raw file
        // path.
        assertTrue(reply.getString("uri"), reply.getString("uri").startsWith("content://com.hihonor.sceneservice.fileprovider/"));
        query.putString("actionId", "a2");
        // The same origin under another action id finds nothing, so the lookup keys on the action
        // as well as the origin.
        assertTrue(!call("check_media_file_exist", query).getBoolean("uri_exist"));
    }

    @Test
    public void aChangedOriginDropsOnlyItsOwnCachedFile() throws Exception {
        // a1 and a10 share a prefix, so a prefix match on a1 would also reach a10's file.
        for (String actionId : Arrays.asList("a1", "a10")) {
            cacheSong("media_cache/uid-1/" + actionId + "_song.mp3", actionId);
        }

        Bundle query = new Bundle();
        query.putString("actionId", "a1");
        query.putString("uri", "content://media/other.mp3");
        // The origin asked for under a1 differs from the one cached, so a1's entry is no longer a
        // hit.
        assertFalse(call("get_media_file_cache", query).getBoolean("uri_exist"));
        query.putString("actionId", "a10");
        query.putString("uri", "content://media/song.mp3");
        // a10's file is still served, so dropping a1's entry left a10's file in place.
        assertTrue(call("get_media_file_cache", query).getBoolean("uri_exist"));
    }
}
