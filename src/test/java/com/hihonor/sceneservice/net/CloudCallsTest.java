/*
 * Runs the app's scene-cloud network calls under Robolectric against CloudStandInServer on
 * loopback. setUp starts Koin when none is running, sets the account and device id the app's
 * sign-in reads, and starts the server; tearDown clears them and stops Koin. admin() and records()
 * talk to the server's admin paths directly, to put scenes in or to read what it recorded.
 * signedIn() builds the request headers by running the session-token call and then the
 * access-token call, so every test that needs authorization calls it before the call under test.
 */
package com.hihonor.sceneservice.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;


import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hihonor.sceneservice.core.honorId.AccountRepo;
import com.hihonor.sceneservice.core.infrastructure.entity.req.QuerySessionTokenReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.QueryWeatherReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.RefreshAccessTokenReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.SyncSceneInfoReq;
import com.hihonor.sceneservice.core.infrastructure.entity.req.UploadExecuteResultReq;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.GetHolidayRsp;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.GetWeatherInfoRsp;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.HandCondition;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.PhoneSceneAction;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.SceneDTO;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.SyncSceneInfoRsp;
import com.hihonor.sceneservice.core.infrastructure.net.call.GetHolidayCall;
import com.hihonor.sceneservice.core.infrastructure.net.call.GetWeatherCall;
import com.hihonor.sceneservice.core.infrastructure.net.call.QueryCloudSceneIdCall;
import com.hihonor.sceneservice.core.infrastructure.net.call.QuerySessionTokenCall;
import com.hihonor.sceneservice.core.infrastructure.net.call.RefreshAccessTokenCall;
import com.hihonor.sceneservice.core.infrastructure.net.call.SyncSceneInfoCall;
import com.hihonor.sceneservice.core.infrastructure.net.call.UploadExecuteResultCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.koin.core.context.GlobalContext;
import org.junit.runner.RunWith;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import stubs.server.CloudStandInServer;
import unnamed.ErrorCode;
import unnamed.ww0;
import unnamed.ZenModeSwitchAction;

/**
 * The scene-cloud calls against the local stand-in server (stubs.server.CloudStandInServer), through
 * the app's own HTTP stack: GRS host, headers, token check, key agreement and AES-GCM bodies.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudCallsTest {
    /**
     * One value serves as the ww0.UID property, the uid header and the userId of the scene put in
     * by the sync test, so all three name the same account.
     */
    private static final String UID = "u-cloud-test";
    /**
     * Base of the admin paths on the loopback port; admin() appends names such as "scenes",
     * "expire-tokens" or "records/exec_results".
     */
    private static final String ADMIN = "http://127.0.0.1:18960/stand-in/";
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Koin is started only when no global context exists, so a context that is already running
        // is reused rather than started again.
        if (GlobalContext.INSTANCE.getOrNull() == null) {
            // startKoin is a Kotlin function taking a function type that returns Unit, so the Java
            // lambda has to return Unit.INSTANCE.
            DefaultContextExtKt.startKoin(app -> {
                KoinExtKt.androidContext(app, context);
                return Unit.INSTANCE;
            });
        }
        // The account the Honor ID stand-in reports and the device id: the app's own sign-in (AccountRepo) gets its
        // tokens from the stand-in cloud with them.
        System.setProperty(ww0.UID, UID);
        System.setProperty(ww0.AUTH_CODE, "auth-code");
        // Both Build classes get the same udid, the "device-1" that signedIn() passes to both
        // token requests.
        com.hihonor.android.os.Build.udid = "device-1";
        com.huawei.android.os.BuildEx.udid = "device-1";
        CloudStandInServer.start();
    }

    @After
    public void tearDown() {
        // Reset to empty so the next test does not begin with this test's account or device id.
        System.clearProperty(ww0.UID);
        System.clearProperty(ww0.AUTH_CODE);
        com.hihonor.android.os.Build.udid = "";
        com.huawei.android.os.BuildEx.udid = "";
        DefaultContextExtKt.stopKoin();
    }

    /** The stand-in's own requests: put scenes in, read what it recorded. */
    private static JsonElement admin(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ADMIN + path).openConnection();
        // A non-null body turns the request into a POST with that body in UTF-8; a null body
        // leaves it a GET. For example, admin("expire-tokens", "") posts an empty body and
        // records("exec_results") sends a GET.
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // Only the "data" member of the JSON reply is returned; a reply without it yields
            // null, and records() would then throw a NullPointerException.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
    }

    private static JsonArray records(String kind) throws Exception {
        return admin("records/" + kind, null).getAsJsonArray();
    }

    /** Headers as AccountRepo.getHeaderInfoMap builds them, with a token got from the cloud's token calls. */
    private Map<String, String> signedIn() {
        // traceid and uid are the headers the calls check before sending;
        // missingTraceIdOrUidFailsBeforeTheNetwork shows a call rejected with REQ_HEADER_ERROR
        // when either is absent or blank.
        Map<String, String> headers = new HashMap<>();
        headers.put("traceid", "trace-1");
        headers.put("uid", UID);
        // The session token must be fetched first, because the refresh request needs it alongside
        // the uid and device id to return an access token.
        String sessionToken = new QuerySessionTokenCall(context, headers,
                new QuerySessionTokenReq("app", "auth-code", "device-1")).execute().getData().getSessionToken();
        String accessToken = new RefreshAccessTokenCall(context, headers,
                new RefreshAccessTokenReq(UID, sessionToken, "device-1")).execute().getData().getAccessToken();
        // The access token goes into the same map, so the returned headers carry traceid, uid and
        // authorization.
        headers.put("authorization", accessToken);
        return headers;
    }

    @Test
    public void syncFetchesTheSceneThatWasPutIntoTheCloud() throws Exception {
        // One sub-scene with a "hand" condition and a "phone" action whose eventId is OpenZenMode;
        // the assertions below check that these type names come back as HandCondition and
        // PhoneSceneAction.
        admin("scenes", "{\"sceneId\":\"cloud-s1\",\"userId\":\"" + UID + "\",\"name\":\"Morning\",\"subSceneList\":[{\"subSceneId\":\"sub1\","
                + "\"conditionList\":[{\"type\":\"hand\",\"conditionId\":\"c1\"}],"
                + "\"actionList\":[{\"type\":\"phone\",\"actionId\":\"a1\",\"eventId\":\"OpenZenMode\"}]}]}");
        Map<String, String> headers = signedIn();

        List<String> ids = new QueryCloudSceneIdCall(context, headers, "").execute().getData();
        // The id list is passed as the failure message, so a miss shows which ids were returned.
        assertTrue(ids.toString(), ids.contains("cloud-s1"));
        // The request names exactly one id, so get(0) is that scene.
        SyncSceneInfoRsp rsp = new SyncSceneInfoCall(context, headers,
                new SyncSceneInfoReq(Collections.singletonList("cloud-s1"), null)).execute();
        assertTrue(rsp.toString(), rsp.isSucceed());
        SceneDTO scene = rsp.getData().get(0);
        assertEquals("Morning", scene.getName());
        assertTrue(scene.getSubSceneList().get(0).getConditionList().get(0) instanceof HandCondition);
        assertEquals("OpenZenMode", ((PhoneSceneAction) scene.getSubSceneList().get(0).getActionList().get(0)).getEventId());
    }

    @Test
    public void executeResultUploadIsRecordedByTheCloud() throws Exception {
        // The count is compared with the count taken before the upload rather than with zero, so
        // records already held by the server do not affect the check.
        int before = records("exec_results").size();
        assertTrue(new UploadExecuteResultCall(context, signedIn(),
                new UploadExecuteResultReq("log-77", "success", null, null)).execute().isSucceed());
        JsonArray records = records("exec_results");
        assertTrue(records.size() > before);
        // The upload's first argument is recorded under actionLogId.
        assertTrue(records.toString(), records.toString().contains("\"actionLogId\":\"log-77\""));
    }

    @Test
    public void weatherAndHolidaysComeFromTheDataFile() {
        Map<String, String> headers = signedIn();
        GetWeatherInfoRsp weather = new GetWeatherCall(context, headers, new QueryWeatherReq("110000")).execute();
        assertEquals("Sunny", weather.getData().getLives().get(0).getWeather());
        GetHolidayRsp holidays = new GetHolidayCall(context, headers, "2027-01").execute();
        assertTrue(holidays.getData().contains("20270101"));
    }

    @Test
    public void missingTraceIdOrUidFailsBeforeTheNetwork() throws Exception {
        Map<String, String> noTrace = new HashMap<>(signedIn());
        noTrace.remove("traceid");
        // The same signed-in headers with only traceid removed; the result carries
        // REQ_HEADER_ERROR.
        assertEquals(ErrorCode.REQ_HEADER_ERROR.getValue(), new UploadExecuteResultCall(context, noTrace,
                new UploadExecuteResultReq("log-78", "success", null, null)).execute().getErrorCode());
        // log-78 is absent from the server's records, so the request never reached it.
        assertFalse(records("exec_results").toString().contains("log-78"));
        Map<String, String> blankUid = new HashMap<>(signedIn());
        // A single space counts as a missing uid, just as a removed traceid does.
        blankUid.put("uid", " ");
        assertEquals(ErrorCode.REQ_HEADER_ERROR.getValue(),
                new GetHolidayCall(context, blankUid, "2027-01").execute().getErrorCode());
    }

    /** A new process checks the stored login again: the session token stored with the account is kept. */
    @Test
    public void storedSessionTokenOutlivesTheLoginCheckOfANewProcess() throws Exception {
        // Written by one repo instance and read back through fresh instances, so the check is made
        // against the stored account rather than against any one object's fields.
        new AccountRepo(context).saveLocalInfo(new AccountRepo.LocalHonorIdInfo(UID, "session-1", "access-1", 0L));
        AccountRepo repo = new AccountRepo(context);
        try {
            // init and the state change run on their own thread, which is joined before the
            // assertion, so the check has finished before the store is read.
            Thread check = new Thread(() -> {
                repo.init();
                repo.onSignInStateChanged(1);
            });
            check.start();
            check.join();
            assertEquals("session-1", new AccountRepo(context).getLocalInfo(true).getSessionToken());
        } finally {
            // signed out again: the stored account is wiped
            System.clearProperty(ww0.UID);
            Thread signOut = new Thread(() -> repo.onSignInStateChanged(2));
            signOut.start();
            signOut.join();
        }
    }

    /** The cloud lets the access token expire: TokenInterceptor has the account fetch a new one and replays the call. */
    @Test
    public void expiredAccessTokenIsRefreshedAndTheCallReplayed() throws Exception {
        Map<String, String> headers = signedIn();
        // An empty body still makes this a POST to the expire path; the server then treats the
        // access token it issued as expired.
        admin("expire-tokens", "");
        // Past the one-refresh-a-minute window.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        // The headers map built before expiry is reused, so the authorization it carries is the
        // token the server now rejects.
        assertTrue(new QueryCloudSceneIdCall(context, headers, "").execute().isSucceed());
    }

    /** A key the cloud does not hold makes it refuse the body; the interceptor fetches the cloud key again and retries. */
    @Test
    public void staleCloudKeyIsReplacedAndTheCallRetried() throws Exception {
        Map<String, String> headers = signedIn();
        // Needs the BouncyCastle provider registered under "BC"; without it getInstance throws
        // NoSuchProviderException.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "BC");
        generator.initialize(new ECGenParameterSpec("secp256k1"));
        // The public key is set in its standard X.509 encoding, Base64-encoded. It comes from a
        // freshly generated pair, so the server holds no matching key.
        ZenModeSwitchAction.INSTANCE.setCloudPublicKey(
                Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded()));
        assertTrue(new QueryCloudSceneIdCall(context, headers, "").execute().isSucceed());
    }
}
