package com.hihonor.sceneservice.core.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;
import com.hihonor.sceneservice.core.honorId.AccountRepo;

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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.server.CloudStandInServer;
import unnamed.AppInfo;
import unnamed.AppModule;
import unnamed.SceneNotificationManager;

import kotlin.Pair;
import unnamed.ww0;

/**
 * SceneServerLightProvider.call as a caller reaches it: the caller check, the privacy and login
 * gate, and the cloud jobs (sync, execute, delete) against the stand-in cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneServerLightProviderCallTest {
    private static final String MAGIC_HOME = "com.hihonor.magichome";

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
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signedBy("app");
        provider = Robolectric.setupContentProvider(SceneServerLightProvider.class, "com.hihonor.sceneservice.ligthprovider");
        callAs(MAGIC_HOME, "app");
    }

    @After
    public void tearDown() throws Exception {
        // The privacy and account singletons outlive the test: leave them declined and signed out.
        Bundle privacy = new Bundle();
        privacy.putBoolean("privacyState", false);
        shadowOf(provider).setCallingPackage(MAGIC_HOME);
        call("set_privacy_state", privacy);
        System.clearProperty(ww0.UID);
        System.clearProperty(ww0.AUTH_CODE);
        ((AccountRepo) AccountRepo.accountRepoFactory.getInstance(app)).clearUserInfoAndSignIn("test");
        DefaultContextExtKt.stopKoin();
    }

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
        shadowOf(provider).setCallingPackage(packageName);
    }

    /** Calls on another thread, as the binder does (the use cases reach the database). */
    private Bundle call(String method, Bundle extras) throws Exception {
        try {
            return binder.submit(() -> provider.call(method, null, extras)).get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    private Bundle call(String method, String key, String value) throws Exception {
        Bundle extras = new Bundle();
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
        reply.setClassLoader(SceneResponse.class.getClassLoader());
        return ((SceneResponse) reply.getParcelable("sceneResponse")).getCode();
    }

    /** MagicHome's privacy agreement (set_privacy_state) and a signed-in Honor ID account. */
    private void agreeAndSignIn() throws Exception {
        Bundle agree = new Bundle();
        agree.putBoolean("privacyState", true);
        assertEquals(SceneResponseEnum.OK.getCode(), code(call("set_privacy_state", agree)));
        ShadowBuild.setManufacturer("HONOR");
        com.hihonor.android.os.Build.udid = "udid-provider-test";
        System.setProperty(ww0.UID, "uid-provider-test");
        System.setProperty(ww0.AUTH_CODE, "auth-code-provider-test");
        AccountRepo account = (AccountRepo) AccountRepo.accountRepoFactory.getInstance(app);
        account.signInIfNotLoggedIn("test");
        for (int i = 0; i < 50 && !account.hasLogin(); i++) {
            Thread.sleep(100);
        }
        assertTrue(account.hasLogin());
    }

    @Test
    public void aCallerNotSignedLikeTheAppGetsNoReply() throws Exception {
        callAs("com.other.app", "other");
        try {
            call("get_device_id", null, null);
            fail("a foreign caller got a reply");
        } catch (Exception e) {
            assertTrue(e.toString(), e instanceof IllegalAccessException);
        }
    }

    @Test
    public void anUnknownMethodIsNotAllowed() throws Exception {
        assertEquals(SceneResponseEnum.MethodNotAllowed.getCode(), code(call("no_such_method", null, null)));
    }

    @Test
    public void gatedMethodsAreForbiddenWithoutPrivacyOrLogin() throws Exception {
        Bundle privacy = new Bundle();
        privacy.putBoolean("privacyState", false);
        call("set_privacy_state", privacy);
        assertEquals(SceneResponseEnum.Forbidden.getCode(), code(call("delete_scene", "sceneGroupId", "g1")));
        privacy.putBoolean("privacyState", true);
        call("set_privacy_state", privacy);
        // The Honor ID account is gone (the stand-in reports none).
        ((AccountRepo) AccountRepo.accountRepoFactory.getInstance(app)).clearUserInfoAndSignIn("test");
        // Privacy agreed, but no Honor ID account: sync_scene tries a sign-in first, and is still refused.
        assertEquals(SceneResponseEnum.Forbidden.getCode(), code(call("sync_scene", "sceneGroupId", "g1")));
        assertEquals(SceneResponseEnum.Forbidden.getCode(), code(call("upload_offline_log", null, null)));
    }

    @Test
    public void aCloudSceneIsSyncedExecutedOnTheCloudAndDeleted() throws Exception {
        CloudStandInServer.start();
        admin("scenes", ("{\"sceneId\":\"provider-g1\",\"name\":\"Lights\",\"status\":\"on\",\"userId\":\"uid-provider-test\","
                + "\"subSceneList\":[{\"subSceneId\":\"provider-s1\",\"conditionList\":[{\"type\":\"hand\",\"conditionId\":\"c1\"}],"
                + "\"actionList\":[{\"type\":\"device\",\"actionId\":\"a1\",\"order\":1}]}]}"));
        int executions = admin("records/executions", null).getAsJsonArray().size();
        agreeAndSignIn();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);

        assertEquals(SceneResponseEnum.OK.getCode(), code(call("sync_scene", "sceneGroupId", "provider-g1")));
        assertTrue(call("query_scene_all_action_cloud", "sceneId", "provider-s1").getInt("result") != 1);

        Bundle executed = call("execute_scene", "sceneGroupId", "provider-g1");
        assertEquals(SceneResponseEnum.OK.getCode(), code(executed));
        assertTrue(executed.getBoolean("triggerCloud"));
        assertEquals(executions + 1, admin("records/executions", null).getAsJsonArray().size());

        assertEquals(SceneResponseEnum.OK.getCode(), code(call("upload_offline_log", null, null)));
        assertEquals(SceneResponseEnum.OK.getCode(), code(call("change_environment", null, null)));

        assertEquals(SceneResponseEnum.OK.getCode(), code(call("delete_scene", "sceneGroupId", "provider-g1")));
        assertEquals(1, call("query_scene_all_action_cloud", "sceneId", "provider-s1").getInt("result"));
        assertEquals(SceneResponseEnum.NotAcceptable.getCode(), code(call("delete_scene", "sceneGroupId", " ")));
    }

    @Test
    public void runningScenesAreListedAndStopped() throws Exception {
        SceneNotificationManager.runningScenes.clear();
        SceneNotificationManager.runningScenes.put("sub-running", new Pair<>("group-running", System.currentTimeMillis()));
        try {
            assertEquals(Arrays.asList("group-running"), call("method_query_running_scenes", null, null).getStringArrayList("result"));
            assertEquals(Arrays.asList("sub-running"), call("method_query_running_sub_scenes", null, null).getStringArrayList("result"));
            assertEquals(SceneResponseEnum.OK.getCode(), code(call("stop_execute_scene", "sceneId", "group-running")));
            assertEquals(SceneResponseEnum.BadRequest.getCode(), code(provider.call("stop_execute_scene", null, null)));
        } finally {
            SceneNotificationManager.runningScenes.clear();
        }
    }

    @Test
    public void supportSceneNamesTheEventsAndActionsThisServiceRuns() throws Exception {
        Bundle reply = call("support_scene", null, null);
        reply.setClassLoader(SupportSceneInfo.class.getClassLoader());
        SupportSceneInfo info = reply.getParcelable("supportSceneInfo");
        assertTrue(String.valueOf(info), info.getSupportEvents().contains("hand"));
        assertTrue(String.valueOf(info), !info.getSupportActions().isEmpty());
    }
}
