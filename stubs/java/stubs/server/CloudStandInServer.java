// Stand-in for the app's cloud servers (scene cloud "sceneservice.server", device cloud push-token
// service), which cannot be had: one small local HTTP server on 127.0.0.1. It keeps the scenes put
// into it and serves each account's to the sync calls, sends the push that has the phone run a scene
// run by hand, records execution results, logs and push tokens, hands
// out session/access tokens and an ECDH public key it made, and serves weather and holidays from
// the data files in stubs/data/cloud. Nothing is canned: it returns what it was given. The
// intelligent-access gateway part (/aicloud/: PKI tokens, the voice cloud's services, see aicloud)
// answers over TLS too.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Run: {@code java -cp <app class path> stubs.server.CloudStandInServer [port] [dataDir]}
 * (defaults 18960 and stubs/data/cloud). Tests call {@link #start(int, Path)}.
 *
 * <p>Besides the cloud endpoints it has a small admin surface under /stand-in/: POST
 * /stand-in/scenes (a scene or an array of scenes, each with "sceneId" and its account's "userId") puts scenes in, GET
 * /stand-in/records/{kind} returns what was recorded (exec_results, scene_logs, push_tokens,
 * executions, clean_callbacks, the pushes sent ...), POST /stand-in/expire-tokens lets every access token handed out
 * so far expire (calls with one then get errorCode 100012), POST /stand-in/fail (a path) has every
 * later call of that path answered HTTP 500, a server error that is not a token error (an empty
 * body ends all such failures).
 */
public final class CloudStandInServer {
    public static final int DEFAULT_PORT = 18960;
    private static final int PAGE_SIZE = 20;
    private static final String SUCCESS = "0";
    private static final String AT_VALID_INVALID_TOKEN = "100011";
    private static final String AT_VALID_TOKEN_EXPIRE = "100012";
    private static final String DECRYPT_FAIL = "100017";
    private static final String HEADER_NO_PUBKEY = "100019";
    private static final String USER_SESSION_TOKEN_INVALID = "170009";
    private static final String PARAM_INVALID = "100000";

    private static final String PROPERTY = "stubs.server.CloudStandInServer.";
    private static CloudStandInServer running;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Path dataDir;
    private final KeyPair keyPair;
    private final SecureRandom random = new SecureRandom();
    /** sceneId -> scene, in the order put. */
    private final Map<String, JsonObject> scenes = new LinkedHashMap<>();
    private final Map<String, List<JsonElement>> records = new LinkedHashMap<>();
    /** The auto-push items put in (POST /stand-in/auto-pushes), served to the auto-push query. */
    private final JsonArray autoPushes = new JsonArray();
    /** "bizId/bizType" -> the user's setting put in (POST /stand-in/user-configs), served to the user-config query. */
    private final Map<String, JsonObject> userConfigs = new LinkedHashMap<>();
    /** session token -> auth code, access token -> uid. */
    private final Map<String, String> sessionTokens = new LinkedHashMap<>();
    private final Map<String, String> accessTokens = new LinkedHashMap<>();
    private final java.util.Set<String> expiredTokens = new java.util.HashSet<>();
    /** The paths answered HTTP 500 (POST /stand-in/fail). */
    private final java.util.Set<String> failingPaths = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private CloudStandInServer(int port, Path dataDir) throws Exception {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        this.dataDir = dataDir;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("ECDH", BouncyCastleProvider.PROVIDER_NAME);
        generator.initialize(ECNamedCurveTable.getParameterSpec("secp256k1"));
        this.keyPair = generator.generateKeyPair();
        this.server = bind(port);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "cloud-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        startTls(port + 1);
        Path scenesFile = dataDir.resolve("scenes.json");
        if (Files.exists(scenesFile)) {
            putScenes(JsonParser.parseString(Files.readString(scenesFile)));
        }
    }

    /**
     * The same endpoints over TLS on port + 1, as the intelligent-access (/aicloud/) gateway is
     * reached (the voice kit's clients speak TLS only). The certificate, for 127.0.0.1 and localhost,
     * is made here; this machine is made to trust it by pointing javax.net.ssl.trustStore at a
     * store holding it (what installing the gateway's CA on a device would do).
     */
    private void startTls(int port) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        @SuppressWarnings("deprecation")
        org.bouncycastle.x509.X509V3CertificateGenerator certs = new org.bouncycastle.x509.X509V3CertificateGenerator();
        javax.security.auth.x500.X500Principal name = new javax.security.auth.x500.X500Principal("CN=127.0.0.1");
        certs.setSerialNumber(java.math.BigInteger.valueOf(System.currentTimeMillis()));
        certs.setIssuerDN(name);
        certs.setSubjectDN(name);
        certs.setNotBefore(new java.util.Date(System.currentTimeMillis() - 3_600_000L));
        certs.setNotAfter(new java.util.Date(System.currentTimeMillis() + 86_400_000L * 30));
        certs.setPublicKey(pair.getPublic());
        certs.setSignatureAlgorithm("SHA256withRSA");
        certs.addExtension(org.bouncycastle.asn1.x509.Extension.subjectAlternativeName, false,
                new org.bouncycastle.asn1.x509.GeneralNames(new org.bouncycastle.asn1.x509.GeneralName[] {
                    new org.bouncycastle.asn1.x509.GeneralName(org.bouncycastle.asn1.x509.GeneralName.iPAddress, "127.0.0.1"),
                    new org.bouncycastle.asn1.x509.GeneralName(org.bouncycastle.asn1.x509.GeneralName.dNSName, "localhost")}));
        java.security.cert.X509Certificate cert = certs.generate(pair.getPrivate(), BouncyCastleProvider.PROVIDER_NAME);
        char[] secret = "stand-in".toCharArray();
        java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("gateway", pair.getPrivate(), secret, new java.security.cert.Certificate[] {cert});
        javax.net.ssl.KeyManagerFactory keyManagers = javax.net.ssl.KeyManagerFactory.getInstance(
                javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, secret);
        javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        java.security.KeyStore trusted = java.security.KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("cloud-stand-in", cert);
        Path store = Files.createTempFile("cloud-stand-in-", ".p12");
        store.toFile().deleteOnExit();
        try (OutputStream out = Files.newOutputStream(store)) {
            trusted.store(out, secret);
        }
        System.setProperty("javax.net.ssl.trustStore", store.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        new TlsGateway(tls, port, this::handle, new SpeechSockets());
    }

    private static final String SPEECH_TRANSLATE = "/aicloud/voice/translate/v2/speech";

    /**
     * Voice cloud streaming ASR (WebSocket /aicloud/voice/asr/.../recognize, for a device token it
     * issued): after the JSON start request, binary frames are 16 kHz PCM in the stand-in engines' tone
     * voice (ToneCodec); each frame is answered with the text heard so far ("partial"), endAudioStream
     * with the whole text ("final") and then the normal end-of-stream code, {"reqType":"close"} with a
     * close frame; the v1 marker "--end--" with the final text and a close frame. Long audio
     * (audiorecognize) answers the start with a task conversationId and "--end--" with ACK, keeping the
     * text for POST offlineresult. Each answer carries
     * the language heard (lid). The texts heard are recorded under the path, and the device (the start
     * request's endpoint deviceId, else the signed-in device's udid) is kept as one whose recognition
     * data the cloud holds. Speech translation (/aicloud/voice/translate/v2/speech) records its start
     * request and the text heard at "--end--", answers the text translated from srcLanguage to
     * dstLanguage (see {@link #translate}; a pair not listed for "speech" is refused with code 100000)
     * and closes.
     */
    private final class SpeechSockets implements TlsGateway.SocketHandler {
        /** The udid of the device whose socket the current connection thread serves. */
        private final ThreadLocal<String> udid = new ThreadLocal<>();

        @Override
        public boolean accepts(String path, com.sun.net.httpserver.Headers headers) {
            udid.set(deviceUdid(headers.getFirst("x-token")));
            return (path.startsWith("/aicloud/voice/asr/") && path.endsWith("recognize") || path.equals(SPEECH_TRANSLATE))
                    && udid.get() != null;
        }

        @Override
        public void onText(TlsGateway.Session session, String text) throws IOException {
            if (!session.state.containsKey("start") && !"--end--".equals(text)) {
                keep(session.path.equals(SPEECH_TRANSLATE) ? "translate" : "asr",
                        device(JsonParser.parseString(text).getAsJsonObject(), udid.get()));
                session.state.put("start", text);
            }
            if (session.path.equals(SPEECH_TRANSLATE)) {
                // speech translation: the start request, then the audio; "--end--" records the text
                // heard and answers its translation, then the stream is closed
                if (!"--end--".equals(text)) {
                    record(session.path, new com.google.gson.JsonPrimitive(text));
                    return;
                }
                java.io.ByteArrayOutputStream pcm = (java.io.ByteArrayOutputStream) session.state
                        .computeIfAbsent("pcm", k -> new java.io.ByteArrayOutputStream());
                String heard = com.hihonor.voiceengine.plugin.ToneCodec.decode(pcm.toByteArray(), 16000);
                record(session.path, new com.google.gson.JsonPrimitive(heard));
                JsonObject start = JsonParser.parseString(String.valueOf(session.state.getOrDefault("start", "{}"))).getAsJsonObject();
                String translated = translate("speech", heard, string(start, "srcLanguage"), string(start, "dstLanguage"));
                JsonObject answer = new JsonObject();
                answer.addProperty("code", translated == null ? PARAM_INVALID : "0");
                answer.addProperty("message", translated == null ? "language pair not supported" : "success");
                answer.addProperty("text", translated);
                session.sendText(gson.toJson(answer));
                session.close(1000, "end of stream");
                return;
            }
            if ("--end--".equals(text) && session.path.endsWith("/audiorecognize")) {
                // long audio: keep the task's text for offlineresult and acknowledge the end
                if (!session.state.containsKey("done")) {
                    java.io.ByteArrayOutputStream pcm = (java.io.ByteArrayOutputStream) session.state
                            .computeIfAbsent("pcm", k -> new java.io.ByteArrayOutputStream());
                    synchronized (CloudStandInServer.this) {
                        conversations.put((String) session.state.get("conversationId"),
                                com.hihonor.voiceengine.plugin.ToneCodec.decode(pcm.toByteArray(), 16000));
                    }
                    session.state.put("done", true);
                }
                JsonObject ack = new JsonObject();
                ack.addProperty("code", "0");
                ack.addProperty("resultType", "ACK");
                session.sendText(gson.toJson(ack));
                return;
            }
            if ("--end--".equals(text)) {
                // v1 (language-detecting) recognition: the final text, then the cloud ends the stream
                java.io.ByteArrayOutputStream pcm = (java.io.ByteArrayOutputStream) session.state
                        .computeIfAbsent("pcm", k -> new java.io.ByteArrayOutputStream());
                String heard = com.hihonor.voiceengine.plugin.ToneCodec.decode(pcm.toByteArray(), 16000);
                record(session.path, new com.google.gson.JsonPrimitive(heard));
                session.sendText(result("0", "final", heard));
                session.close(1000, "end of stream");
                return;
            }
            JsonObject request = JsonParser.parseString(text).getAsJsonObject();
            String type = string(request, "reqType");
            if (session.path.endsWith("/audiorecognize") && !session.state.containsKey("conversationId")) {
                // long audio: the start request opens a task
                String conversationId = token();
                session.state.put("conversationId", conversationId);
                JsonObject task = new JsonObject();
                task.addProperty("code", "0");
                task.addProperty("resultType", "TASK");
                task.addProperty("conversationId", conversationId);
                session.sendText(gson.toJson(task));
                return;
            }
            java.io.ByteArrayOutputStream pcm = (java.io.ByteArrayOutputStream) session.state
                    .computeIfAbsent("pcm", k -> new java.io.ByteArrayOutputStream());
            if ("endAudioStream".equals(type)) {
                String heard = com.hihonor.voiceengine.plugin.ToneCodec.decode(pcm.toByteArray(), 16000);
                record(session.path, new com.google.gson.JsonPrimitive(heard));
                session.sendText(result("0", "final", heard));
                session.sendText(result("1011151000024", "end", ""));
            } else if ("close".equals(type)) {
                session.close(1000, "close");
            }
        }

        @Override
        public void onBinary(TlsGateway.Session session, byte[] data) throws IOException {
            java.io.ByteArrayOutputStream pcm = (java.io.ByteArrayOutputStream) session.state
                    .computeIfAbsent("pcm", k -> new java.io.ByteArrayOutputStream());
            pcm.write(data);
            if (session.path.endsWith("/audiorecognize") || session.path.equals(SPEECH_TRANSLATE)) {
                return;
            }
            session.sendText(result("0", "partial", com.hihonor.voiceengine.plugin.ToneCodec.decode(pcm.toByteArray(), 16000)));
        }

        private String result(String code, String type, String text) {
            JsonObject result = new JsonObject();
            result.addProperty("code", code);
            result.addProperty("message", "0".equals(code) ? "success" : "end of stream");
            result.addProperty("resultType", type);
            result.addProperty("text", text);
            // language heard: the stand-in voice speaks ASCII, so Latin letters mean English
            result.addProperty("lid", text.matches(".*[A-Za-z].*") ? "en" : "");
            return gson.toJson(result);
        }
    }

    /** Another build on this machine may hold the port for a while: wait for it up to 30 s. */
    private static HttpServer bind(int port) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            } catch (BindException e) {
                if (i >= 60) {
                    throw e;
                }
                Thread.sleep(500L);
            }
        }
    }

    /**
     * Starts the server once per class loader (later calls return the running one). When a stand-in
     * of another class loader of this process already serves the port, that one is used and null is
     * returned: talk to it through the /stand-in/ requests.
     */
    public static synchronized CloudStandInServer start(int port, Path dataDir) throws Exception {
        if (running == null) {
            Object other = System.getProperties().get(PROPERTY + port);
            if (other != null && other != CloudStandInServer.class) {
                return null;
            }
            running = new CloudStandInServer(port, dataDir);
            System.getProperties().put(PROPERTY + port, CloudStandInServer.class);
        }
        return running;
    }

    public static CloudStandInServer start() throws Exception {
        return start(DEFAULT_PORT, Paths.get(System.getProperty("cloud.standin.data", "stubs/data/cloud")));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/data/cloud");
        start(port, dir);
        System.out.println("cloud stand-in listening on http://127.0.0.1:" + port + " (data " + dir + ")");
        Thread.currentThread().join();
    }

    public synchronized void putScenes(JsonElement sceneOrList) {
        JsonArray list = sceneOrList.isJsonArray() ? sceneOrList.getAsJsonArray() : new JsonArray();
        if (!sceneOrList.isJsonArray()) {
            list.add(sceneOrList);
        }
        for (JsonElement scene : list) {
            JsonObject object = scene.getAsJsonObject();
            scenes.put(object.get("sceneId").getAsString(), object);
        }
    }

    /** What the server recorded under kind, oldest first. */
    public synchronized List<JsonElement> records(String kind) {
        return new ArrayList<>(records.getOrDefault(kind, new ArrayList<>()));
    }

    private synchronized void record(String kind, JsonElement value) {
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(value);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            if (path.startsWith("/stand-in/")) {
                admin(exchange, path, body);
                return;
            }
            boolean encrypted = "true".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("isEncrypt"));
            SecretKey key = null;
            if (encrypted) {
                String appPubKey = exchange.getRequestHeaders().getFirst("appPubKey");
                if (appPubKey == null || appPubKey.isEmpty()) {
                    send(exchange, 200, error(HEADER_NO_PUBKEY), null);
                    return;
                }
                try {
                    key = agree(appPubKey);
                    body = body.isEmpty() ? "" : decrypt(body, key);
                } catch (Exception e) {
                    send(exchange, 200, error(DECRYPT_FAIL), null);
                    return;
                }
            }
            if (failingPaths.contains(path)) {
                send(exchange, 500, error("500"), key);
                return;
            }
            if (path.startsWith("/aicloud/") || path.startsWith("/aicloud-ml/")) {
                aicloud(exchange, path, body);
                return;
            }
            JsonElement request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
            JsonObject response = answer(exchange, path, request);
            send(exchange, response == null ? 404 : 200, response == null ? error("404") : response, key);
            if (path.equals("/scene/mgmt/v2/scene/execute")) {
                // A run by hand: once the plan has answered it, an invokeScene push has the phone run it (the push
                // service delivers what is recorded as "pushes").
                invokeScenePushes(response).forEach(push -> record("pushes", push));
            }
        } catch (Exception e) {
            send(exchange, 500, error("500"), null);
        }
    }

    private JsonObject answer(HttpExchange exchange, String path, JsonElement request) {
        switch (path) {
            case "/scene/mgmt/v2/key/agreement":
                JsonObject keyData = new JsonObject();
                keyData.addProperty("cloudPublicKey", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
                return ok(keyData);
            case "/scene/mgmt/v1/honor/getAccessToken":
                return sessionToken(request.getAsJsonObject());
            case "/scene/mgmt/v1/honor/refreshAT":
                return refreshAccessToken(request.getAsJsonObject());
            case "/operating/config/v1/query":
                return operatingConfig(request.getAsJsonObject());
            case "/device/notify/v1/push/token/unloginReport":
                record("device_push_tokens", request);
                return ok(null);
            case "/device/notify/v1/push/token/unloginRemove":
                record("device_push_token_removals", request);
                return ok(null);
            default:
                break;
        }
        String refused = refusal(exchange);
        if (refused != null) {
            return error(refused);
        }
        // The scene calls serve the token's own account: the scenes whose userId it is.
        String userId = account(exchange);
        switch (path) {
            case "/scene/mgmt/v2/weather/query":
                return fromDataFile("weather.json", string(request.getAsJsonObject(), "city"));
            case "/scene/mgmt/holiday/month":
                return fromDataFile("holidays.json", query(exchange, "yearMonth"));
            case "/scene/mgmt/v2/scene/listIds":
                return ok(sceneIds(userId));
            case "/scene/mgmt/v2/query-all-terminal": {
                // Pages of PAGE_SIZE ids, first page 1.
                int pageNo = request.getAsJsonObject().has("pageNo") ? request.getAsJsonObject().get("pageNo").getAsInt() : 1;
                JsonArray all = sceneIds(userId);
                JsonArray ids = new JsonArray();
                for (int i = (pageNo - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), pageNo * PAGE_SIZE); i++) {
                    ids.add(all.get(i));
                }
                JsonObject page = new JsonObject();
                page.addProperty("pageNo", pageNo);
                page.addProperty("pageSize", PAGE_SIZE);
                page.add("sceneIds", ids);
                return ok(page);
            }
            case "/scene/mgmt/v2/query-by-sceneids":
                return ok(scenesById(request.getAsJsonObject().getAsJsonArray("sceneIdList"), userId));
            case "/scene/mgmt/v1/scene/execute": {
                JsonObject execution = new JsonObject();
                execution.addProperty("sceneId", query(exchange, "sceneId"));
                execution.addProperty("flag", query(exchange, "flag"));
                return execution(execution, "executions", userId);
            }
            case "/scene/mgmt/v2/scene/execute":
                return execution(request.getAsJsonObject(), "executions", userId);
            case "/scene/mgmt/v2/scene/trigger":
                return execution(request.getAsJsonObject(), "triggers", userId);
            case "/scene/mgmt/v1/scene/stopExecute":
                return execution(request.getAsJsonObject(), "stops", userId);
            case "/scene/mgmt/v2/upload-exec-result":
                return recorded("exec_results", request);
            case "/scene/mgmt/v2/batch-upload-exec-result":
                return recorded("batch_exec_results", request);
            case "/scene/mgmt/v2/batch-upload-exec-result-full":
                return recorded("offline_exec_results", request);
            case "/scene/mgmt/v2/scene-log/upload":
                return recorded("scene_logs", request);
            case "/scene/mgmt/v2/push_token":
                return recorded("push_tokens", request);
            case "/scene/mgmt/v2/scene/clean/callback":
                return recorded("clean_callbacks", request);
            case "/scene/mgmt/v2/scene/clean/uploadVersion":
                return recorded("clean_versions", request);
            case "/honorhome/mos/v1/userConfig/query": {
                // The user's setting (e.g. personal recommendation, bizId contentShow / bizType 4): code "1", data as put in.
                JsonObject answer = new JsonObject();
                answer.addProperty("code", "1");
                synchronized (this) {
                    JsonObject config = userConfigs.get(string(request.getAsJsonObject(), "bizId") + "/"
                            + string(request.getAsJsonObject(), "bizType"));
                    if (config != null) {
                        answer.add("data", config.deepCopy());
                    }
                }
                return answer;
            }
            case "/honorhome/mos/v1/push/query": {
                record("auto_push_queries", request);
                JsonObject data = new JsonObject();
                synchronized (this) {
                    data.add("pushInfoList", autoPushes.deepCopy());
                }
                return ok(data);
            }
            default:
                return null;
        }
    }

    private void admin(HttpExchange exchange, String path, String body) throws IOException {
        if (path.equals("/stand-in/operating-config") && "POST".equals(exchange.getRequestMethod())) {
            putOperatingConfig(JsonParser.parseString(body).getAsJsonObject());
            send(exchange, 200, ok(operatingConfigs()), null);
        } else if (path.equals("/stand-in/scenes") && "POST".equals(exchange.getRequestMethod())) {
            putScenes(JsonParser.parseString(body));
            send(exchange, 200, ok(sceneIds(null)), null);
        } else if (path.equals("/stand-in/auto-pushes") && "POST".equals(exchange.getRequestMethod())) {
            JsonElement items = JsonParser.parseString(body);
            synchronized (this) {
                if (items.isJsonArray()) {
                    autoPushes.addAll(items.getAsJsonArray());
                } else {
                    autoPushes.add(items);
                }
            }
            send(exchange, 200, ok(null), null);
        } else if (path.equals("/stand-in/user-configs") && "POST".equals(exchange.getRequestMethod())) {
            JsonObject config = JsonParser.parseString(body).getAsJsonObject();
            synchronized (this) {
                userConfigs.put(string(config, "bizId") + "/" + string(config, "bizType"), config);
            }
            send(exchange, 200, ok(null), null);
        } else if (path.equals("/stand-in/expire-tokens") && "POST".equals(exchange.getRequestMethod())) {
            synchronized (this) {
                expiredTokens.addAll(accessTokens.keySet());
            }
            send(exchange, 200, ok(null), null);
        } else if (path.equals("/stand-in/fail") && "POST".equals(exchange.getRequestMethod())) {
            if (body.isBlank()) {
                failingPaths.clear();
            } else {
                failingPaths.add(body.trim());
            }
            send(exchange, 200, ok(null), null);
        } else if (path.startsWith("/stand-in/records/")) {
            JsonArray list = new JsonArray();
            records(path.substring("/stand-in/records/".length())).forEach(list::add);
            send(exchange, 200, ok(list), null);
        } else {
            send(exchange, 404, error("404"), null);
        }
    }

    /**
     * Intelligent-access (PKI) gateway: a challenge, device tokens for a signed certificate chain, a
     * heartbeat, and, for a holder of a token it issued, the voice kit's cloud services (each body is
     * recorded under its path): synthesis, long-audio results, translation, language detection, the
     * deletes of a device's recognition / synthesis / translation data (refused when it holds none),
     * NLG, NLU event labels, LLM documents, conversations and template completion, MMQA. Another path
     * is answered 404.
     */
    private final Map<String, String> challenges = new LinkedHashMap<>();
    private final Map<String, String> deviceTokens = new LinkedHashMap<>();

    private synchronized void aicloud(HttpExchange exchange, String path, String body) throws IOException {
        String traceId = exchange.getRequestHeaders().getFirst("x-trace-id");
        String udid = exchange.getRequestHeaders().getFirst("x-udid");
        JsonObject answer = new JsonObject();
        if (path.equals("/aicloud/heartbeat")) {
            answer.addProperty("code", "0");
            send(exchange, 200, answer, null);
            return;
        }
        if (path.equals("/aicloud/auth/v1/challenge/get")) {
            String challenge = token();
            challenges.put(challenge, udid == null ? "" : udid);
            answer.addProperty("code", "0");
            answer.addProperty("data", challenge);
            send(exchange, 200, answer, null);
            return;
        }
        if (path.equals("/aicloud/auth/v1/token/get") || path.equals("/aicloud/auth/v2/token/get")) {
            JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String challenge = string(request, "challenge");
            boolean v2 = path.contains("/v2/");
            String signed = (traceId == null ? "" : traceId) + string(request, "timestamp")
                    + (v2 ? (udid == null ? "" : udid) + challenge : "");
            if ((v2 && (challenge == null || challenges.remove(challenge) == null))
                    || !verifies(string(request, "certChain"), signed, string(request, "sign"))) {
                answer.addProperty("code", "101103100201");
                send(exchange, 200, answer, null);
                return;
            }
            String accessToken = token();
            deviceTokens.put(accessToken, udid == null ? "" : udid);
            JsonObject data = new JsonObject();
            data.addProperty("accessToken", accessToken);
            data.addProperty("expireTime", 3600);
            answer.addProperty("code", "0");
            answer.add("data", data);
            send(exchange, 200, answer, null);
            return;
        }
        udid = deviceUdid(exchange.getRequestHeaders().getFirst("x-token"));
        if (udid == null) {
            answer.addProperty("code", "401");
            send(exchange, 401, answer, null);
            return;
        }
        record(path, new com.google.gson.JsonPrimitive(body));
        if (path.equals("/aicloud/voice/tts/v1/text2audio")) {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            keep("tts", device(request, udid));
            synthesize(exchange, request);
            return;
        }
        if (path.startsWith("/aicloud-ml/agi/v1/doc/")) {
            documents(exchange, path, body);
            return;
        }
        if (path.startsWith("/aicloud/v1/mm-qa/")) {
            mmqa(exchange, path, body);
            return;
        }
        if (path.equals("/aicloud-ml/agi/v1/conversation/open") || path.equals("/aicloud-ml/agi/v1/conversation/close")) {
            // a context is opened, and closed (its documents dropped) only when it is open
            String contextId = string(JsonParser.parseString(body).getAsJsonObject(), "contextId");
            boolean open = path.endsWith("/open");
            boolean done = contextId != null && !contextId.isEmpty() && (open || contexts.contains(contextId));
            if (done && open) {
                contexts.add(contextId);
            } else if (done) {
                contexts.remove(contextId);
                documents.values().removeIf(doc -> doc[0].equals(contextId));
            }
            answer.addProperty("code", done ? "0" : PARAM_INVALID);
            answer.addProperty("message", done ? "success" : "unknown context");
            send(exchange, 200, answer, null);
            return;
        }
        if (path.equals("/aicloud-ml/agi/v1/llm-template/sse/completion")) {
            // template completion (notes, LLM): the summary of srcData, one event a sentence
            String text = string(JsonParser.parseString(body).getAsJsonObject(), "srcData");
            if (text == null || text.isBlank()) {
                answer.addProperty("code", PARAM_INVALID);
                answer.addProperty("message", "srcData is empty");
                send(exchange, 400, answer, null);
                return;
            }
            events(exchange, summary(text));
            return;
        }
        if (path.equals("/aicloud/voice/asr/v1/offlineresult")) {
            String text = conversations.get(string(JsonParser.parseString(body).getAsJsonObject(), "conversationId"));
            answer.addProperty("code", text == null ? PARAM_INVALID : "0");
            answer.addProperty(text == null ? "message" : "text", text == null ? "unknown conversation" : text);
            send(exchange, 200, answer, null);
            return;
        }
        if (path.equals("/aicloud/voice/translate/v1/support")) {
            JsonElement languages = translateLanguages(String.valueOf(string(JsonParser.parseString(body).getAsJsonObject(), "translateType")));
            answer.addProperty("code", languages == null ? PARAM_INVALID : "0");
            if (languages != null) {
                answer.add("languages", languages);
            }
            send(exchange, 200, answer, null);
            return;
        }
        if (path.equals("/aicloud/voice/translate/v1/text") || path.equals("/aicloud/voice/translate/v1/picture")) {
            // text, or the text a picture shows (the stand-in's pictures are text pictures: the image,
            // Base64, is the UTF-8 text it shows), translated word by word
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            keep("translate", device(request, udid));
            boolean picture = path.endsWith("/picture");
            String image = string(request, "image");
            String text = !picture ? string(request, "text")
                    : image == null ? null : new String(Base64.getMimeDecoder().decode(image), StandardCharsets.UTF_8);
            String translated = text == null ? null : translate(picture ? "picture" : "text", text,
                    string(request, picture ? "srcLanguage" : "from"), string(request, picture ? "dstLanguage" : "to"));
            answer.addProperty("code", translated == null ? PARAM_INVALID : "0");
            answer.addProperty("message", translated == null ? "language pair not supported" : "success");
            answer.addProperty("text", translated);
            send(exchange, 200, answer, null);
            return;
        }
        if (path.startsWith("/aicloud/voice/") && path.endsWith("/v1/delete")) {
            // the device's recognition / synthesis / translation data: deleted when the cloud holds some
            String service = path.split("/")[3];
            boolean held = deviceData.getOrDefault(service, new java.util.HashSet<>())
                    .remove(device(JsonParser.parseString(body).getAsJsonObject(), udid));
            answer.addProperty("code", held ? "0" : PARAM_INVALID);
            answer.addProperty("message", held ? "success" : "no data of the device");
            send(exchange, 200, answer, null);
            return;
        }
        if (path.equals("/aicloud/voice/translate/v1/detect")) {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            keep("translate", device(request, udid));
            String language = language(string(request, "text"));
            answer.addProperty("code", language.isEmpty() ? PARAM_INVALID : "0");
            answer.addProperty("language", language);
            send(exchange, 200, answer, null);
            return;
        }
        if (path.startsWith("/aicloud/nlg-service/")) {
            nlg(exchange, path, body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject());
            return;
        }
        if (path.equals("/aicloud/nlu/getEventLabel")) {
            answer.addProperty("code", "0");
            answer.addProperty("data", eventLabel(body));
            send(exchange, 200, answer, null);
            return;
        }
        answer.addProperty("code", "404");
        answer.addProperty("message", "no such service");
        send(exchange, 404, answer, null);
    }

    /** The udid a device token was handed out for, null when x-token ("Bearer " token) holds none it issued. */
    private synchronized String deviceUdid(String xToken) {
        return xToken == null || !xToken.startsWith("Bearer ") ? null : deviceTokens.get(xToken.substring(7));
    }

    /** Opened LLM conversation contexts. */
    private final java.util.Set<String> contexts = new java.util.HashSet<>();

    /** Service (asr, tts, translate) -> the devices whose data of it the cloud holds. */
    private final Map<String, java.util.Set<String>> deviceData = new LinkedHashMap<>();

    private synchronized void keep(String service, String device) {
        if (device != null) {
            deviceData.computeIfAbsent(service, k -> new java.util.HashSet<>()).add(device);
        }
    }

    /** The request's endpoint device id, else the udid of the signed-in device that sent it. */
    private static String device(JsonObject request, String udid) {
        JsonElement id = request;
        for (String name : new String[] {"endpoint", "device", "base", "deviceId"}) {
            id = id != null && id.isJsonObject() ? id.getAsJsonObject().get(name) : null;
        }
        return id != null && !id.isJsonNull() ? id.getAsString() : udid;
    }

    /**
     * Word-by-word translation from translate_glossary.json in the data directory (entries of one
     * meaning: language -> word or phrase): at each place the longest phrase of the source language
     * the glossary holds is put in the target language, other words are kept as they are; words are
     * joined by spaces except in Chinese and Japanese. Languages are compared by their first part
     * ("en-GB" is "en"); a missing source language is detected. Null when the source or target is not
     * among the languages translate_languages.json lists for kind (text, speech, picture).
     */
    private String translate(String kind, String text, String from, String to) throws IOException {
        JsonElement listed = translateLanguages(kind);
        from = (from == null || from.isEmpty() ? language(text) : from).split("[-_]")[0].toLowerCase(java.util.Locale.ROOT);
        to = String.valueOf(to).split("[-_]")[0].toLowerCase(java.util.Locale.ROOT);
        if (listed == null || !listed.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(from))
                || !listed.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(to))) {
            return null;
        }
        List<String[]> pairs = new ArrayList<>();
        Path glossary = dataDir.resolve("translate_glossary.json");
        for (JsonElement entry : Files.exists(glossary) ? JsonParser.parseString(Files.readString(glossary)).getAsJsonArray() : new JsonArray()) {
            JsonObject meaning = entry.getAsJsonObject();
            if (meaning.has(from) && meaning.has(to)) {
                pairs.add(new String[] {meaning.get(from).getAsString().toLowerCase(java.util.Locale.ROOT), meaning.get(to).getAsString()});
            }
        }
        pairs.sort((a, b) -> b[0].length() - a[0].length());
        boolean spaced = !to.equals("zh") && !to.equals("ja");
        String lower = text.toLowerCase(java.util.Locale.ROOT);
        StringBuilder out = new StringBuilder();
        boolean afterWord = false;
        for (int i = 0; i < text.length(); ) {
            String word = null;
            int end = i;
            for (String[] pair : pairs) {
                end = i + pair[0].length();
                if (lower.startsWith(pair[0], i) && (end >= text.length() || !joined(pair[0].codePointBefore(pair[0].length()), text.codePointAt(end)))) {
                    word = pair[1];
                    break;
                }
            }
            int codePoint = text.codePointAt(i);
            if (word == null && Character.isLetterOrDigit(codePoint)) {
                // a word the glossary lacks: a run of letters, or one Chinese / Japanese character
                end = i + Character.charCount(codePoint);
                while (end < text.length() && joined(text.codePointBefore(end), text.codePointAt(end))) {
                    end += Character.charCount(text.codePointAt(end));
                }
                word = text.substring(i, end);
            }
            if (word != null) {
                out.append(afterWord && spaced ? " " : "").append(word);
                afterWord = true;
                i = end;
                continue;
            }
            if (!Character.isWhitespace(codePoint)) {
                out.appendCodePoint(codePoint);
            } else if (spaced && out.length() > 0 && out.charAt(out.length() - 1) != ' ') {
                out.append(' ');
            }
            afterWord = false;
            i += Character.charCount(codePoint);
        }
        return out.toString().trim();
    }

    /** The languages translate_languages.json in the data directory lists for kind, null when none. */
    private JsonElement translateLanguages(String kind) throws IOException {
        Path file = dataDir.resolve("translate_languages.json");
        return Files.exists(file) ? JsonParser.parseString(Files.readString(file)).getAsJsonObject().get(kind) : null;
    }

    /** Whether two letters belong to one word: letters or digits, neither Chinese nor Japanese. */
    private static boolean joined(int before, int after) {
        return Character.isLetterOrDigit(before) && Character.isLetterOrDigit(after) && !ideographic(before) && !ideographic(after);
    }

    private static boolean ideographic(int codePoint) {
        Character.UnicodeScript script = Character.UnicodeScript.of(codePoint);
        return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
                || script == Character.UnicodeScript.KATAKANA;
    }

    /**
     * Voice cloud TTS stand-in: renders the request's text as 16 kHz 16-bit mono WAV, one 80 ms
     * tone per character (pitch from the character and the voice "person"), and answers in the
     * cloud's multipart form (boundary "boundary"): a JSON result part, then the audio part. An
     * empty text is refused with code 100000.
     */
    private void synthesize(HttpExchange exchange, JsonObject request) throws IOException {
        String text = string(request, "text");
        int person = request.has("person") ? request.get("person").getAsInt() : 0;
        JsonObject result = new JsonObject();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] crlf = "\r\n".getBytes(StandardCharsets.UTF_8);
        out.write("--boundary\r\nContent-Type: application/json\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        if (text == null || text.isEmpty()) {
            result.addProperty("code", PARAM_INVALID);
            result.addProperty("message", "text is empty");
            out.write(gson.toJson(result).getBytes(StandardCharsets.UTF_8));
        } else {
            result.addProperty("code", "0");
            result.addProperty("message", "success");
            out.write(gson.toJson(result).getBytes(StandardCharsets.UTF_8));
            out.write(crlf);
            out.write("--boundary\r\nContent-Type: audio/wav\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            out.write(wav(text, person));
        }
        out.write("\r\n--boundary--\r\n".getBytes(StandardCharsets.UTF_8));
        byte[] bytes = out.toByteArray();
        exchange.getResponseHeaders().set("Content-Type", "multipart/form-data; boundary=boundary");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }

    /**
     * Voice cloud NLU event label: the first label of event_labels.json in the data directory (label ->
     * key words) one of whose words the text holds, "" when none does.
     */
    private String eventLabel(String text) throws IOException {
        Path file = dataDir.resolve("event_labels.json");
        if (!Files.exists(file)) {
            return "";
        }
        for (Map.Entry<String, JsonElement> label : JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()) {
            for (JsonElement word : label.getValue().getAsJsonArray()) {
                if (text.contains(word.getAsString())) {
                    return label.getKey();
                }
            }
        }
        return "";
    }

    /**
     * Voice cloud NLG (server-sent events, one event per result): summary/callsummarization answers the
     * sentence of srcData whose words recur most in it (two, in their order, when it has more than
     * three); classification/callantifraud answers the first class of stubs/data/cloud/nlg_antifraud.json
     * one of whose key words srcData holds, else "normal"; generation/callreply answers the last
     * sentence of srcData ({@link #reply}). An empty srcData is refused with code 100000.
     */
    private void nlg(HttpExchange exchange, String path, JsonObject request) throws IOException {
        String text = string(request, "srcData");
        JsonObject answer = new JsonObject();
        if (text == null || text.isEmpty()) {
            answer.addProperty("code", PARAM_INVALID);
            answer.addProperty("message", "srcData is empty");
            send(exchange, 400, answer, null);
            return;
        }
        List<String> events = new ArrayList<>();
        if (path.endsWith("/callreply")) {
            events.add(reply(text));
        } else if (path.endsWith("/callantifraud")) {
            String kind = "normal";
            Path file = dataDir.resolve("nlg_antifraud.json");
            if (Files.exists(file)) {
                search:
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()) {
                    for (JsonElement word : entry.getValue().getAsJsonArray()) {
                        if (text.toLowerCase(java.util.Locale.ROOT).contains(word.getAsString().toLowerCase(java.util.Locale.ROOT))) {
                            kind = entry.getKey();
                            break search;
                        }
                    }
                }
            }
            events.add(kind);
        } else {
            events = summary(text);
        }
        events(exchange, events);
    }

    /** Server-sent events, one a text. */
    private static void events(HttpExchange exchange, List<String> events) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream;charset=utf-8");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            for (String event : events) {
                out.write(("data: " + event + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        }
    }

    /** The sentences of text whose words recur most in it: two, in their order, when it has more than three. */
    private static List<String> summary(String text) {
        List<String> events = new ArrayList<>();
        List<String> sentences = new ArrayList<>();
        for (String sentence : text.split("(?<=[.!?。！？])\\s*")) {
            if (!sentence.isBlank()) {
                sentences.add(sentence.trim());
            }
        }
        Map<String, Integer> counts = new java.util.HashMap<>();
        for (String sentence : sentences) {
            for (String word : words(sentence)) {
                counts.merge(word, 1, Integer::sum);
            }
        }
        List<Integer> order = new ArrayList<>();
        double[] scores = new double[sentences.size()];
        for (int i = 0; i < sentences.size(); i++) {
            List<String> words = words(sentences.get(i));
            for (String word : words) {
                scores[i] += counts.get(word);
            }
            scores[i] = words.isEmpty() ? 0 : scores[i] / words.size();
            order.add(i);
        }
        order.sort((x, y) -> Double.compare(scores[y], scores[x]));
        List<Integer> kept = new ArrayList<>(order.subList(0, Math.min(sentences.size() > 3 ? 2 : 1, order.size())));
        java.util.Collections.sort(kept);
        for (int i : kept) {
            events.add(sentences.get(i));
        }
        return events;
    }

    private static final java.util.Set<String> AUXILIARIES = java.util.Set.of(
            "are", "is", "am", "can", "could", "will", "would", "do", "did", "have", "shall");

    /**
     * A reply to the last sentence of text, its persons turned (I and you, 我 and 你): a question
     * asking yes or no is answered yes ("Are you free tonight?": "Yes, I am free tonight."; "你明天有空吗？":
     * "是的，我明天有空。"), another question promised an answer, a statement acknowledged ("OK, ...").
     */
    private static String reply(String text) {
        String[] sentences = text.trim().split("(?<=[.!?。！？])\\s*");
        String last = sentences[sentences.length - 1].trim();
        boolean question = last.endsWith("?") || last.endsWith("？") || last.endsWith("吗");
        String said = last.replaceAll("[.!?。！？]+$", "");
        if (said.matches(".*\\p{IsHan}.*")) {
            said = said.replaceAll("吗$", "").replace('你', '\u0000').replace('我', '你').replace('\u0000', '我');
            return (question ? "是的，" : "好的，") + said + "。";
        }
        Map<String, String> turned = Map.of("i", "you", "me", "you", "my", "your", "mine", "yours", "you", "I",
                "your", "my", "yours", "mine", "am", "are");
        List<String> words = new ArrayList<>();
        for (String word : said.split("\\s+")) {
            words.add(turned.getOrDefault(word.toLowerCase(java.util.Locale.ROOT), word));
        }
        boolean yesNo = question && words.size() > 1 && AUXILIARIES.contains(words.get(0).toLowerCase(java.util.Locale.ROOT));
        if (yesNo) {
            // "Are you free" -> "I am free": the subject before its verb
            String verb = words.remove(0).toLowerCase(java.util.Locale.ROOT);
            words.add(1, verb);
        }
        String reply = String.join(" ", words).replace("I are", "I am");
        if (yesNo) {
            return "Yes, " + reply + ".";
        }
        return question ? "I will find out: " + reply + "?" : "OK, " + reply + ".";
    }

    /** The words of a text, lower case: runs of letters and digits, each Han character on its own. */
    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\p{IsHan}|[\\p{L}\\p{N}]+").matcher(text);
        while (matcher.find()) {
            words.add(matcher.group().toLowerCase(java.util.Locale.ROOT));
        }
        return words;
    }

    /**
     * Voice cloud language detection: the language of the text's most used script, as the device engine
     * stand-in counts them (TranslationPlugin.languages), "" when it has no letters.
     */
    private static String language(String text) {
        return com.hihonor.voiceengine.plugin.TranslationPlugin.languages(text).keySet().stream().findFirst().orElse("");
    }

    /** Long-audio recognition tasks: conversationId -> the text heard. */
    private final Map<String, String> conversations = new LinkedHashMap<>();

    /** LLM documents: docId -> {contextId, text}, as uploaded. */
    private final Map<String, String[]> documents = new LinkedHashMap<>();

    /**
     * LLM document QA: doc/upload keeps the uploaded file's text under a new docId for its context
     * (form part currentContextId) and answers the docId; doc/status answers "done" for a kept
     * document (it is ready once kept); doc/sse/qa and qa-again stream, as server-sent events, the
     * sentences of the context's documents that share the most words with the query.
     */
    private void documents(HttpExchange exchange, String path, String body) throws IOException {
        JsonObject answer = new JsonObject();
        if (path.endsWith("/doc/upload")) {
            Map<String, String> parts = parts(exchange, body);
            if (!parts.containsKey("file")) {
                answer.addProperty("code", PARAM_INVALID);
                answer.addProperty("message", "no file");
            } else {
                String docId = token();
                documents.put(docId, new String[] {parts.getOrDefault("currentContextId", ""), parts.get("file")});
                answer.addProperty("code", "0");
                answer.addProperty("docId", docId);
            }
            send(exchange, 200, answer, null);
            return;
        }
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        if (path.endsWith("/doc/status")) {
            boolean kept = documents.containsKey(string(request, "docId"));
            answer.addProperty("code", kept ? "0" : PARAM_INVALID);
            answer.addProperty(kept ? "status" : "message", kept ? "done" : "unknown document");
            send(exchange, 200, answer, null);
            return;
        }
        List<String> texts = new ArrayList<>();
        for (String[] doc : documents.values()) {
            if (doc[0].equals(string(request, "contextId"))) {
                texts.add(doc[1]);
            }
        }
        events(exchange, answers(texts, string(request, "query")));
    }

    /** The form parts of a multipart request body: name -> content (the first of a name). */
    private static Map<String, String> parts(HttpExchange exchange, String body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null || !type.contains("boundary=") ? "" : type.substring(type.indexOf("boundary=") + 9);
        Map<String, String> parts = new LinkedHashMap<>();
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]+)\"").matcher(part);
            if (split > 0 && name.find() && name.start() < split) {
                String content = part.substring(split + 4);
                parts.putIfAbsent(name.group(1), content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content);
            }
        }
        return parts;
    }

    /** The sentences of the texts that share the most words with the query. */
    private static List<String> answers(List<String> texts, String query) {
        java.util.Set<String> words = new java.util.HashSet<>();
        for (String word : (query == null ? "" : query.toLowerCase(java.util.Locale.ROOT)).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        List<String> best = new ArrayList<>();
        int bestScore = 0;
        for (String text : texts) {
            for (String sentence : text.split("(?<=[.!?。！？])\\s*")) {
                int score = 0;
                for (String word : sentence.toLowerCase(java.util.Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
                    score += words.contains(word) ? 1 : 0;
                }
                if (score > bestScore) {
                    best.clear();
                    bestScore = score;
                }
                if (score == bestScore && score > 0) {
                    best.add(sentence.trim());
                }
            }
        }
        return best;
    }

    /** MMQA files: businessTag -> {file name, text} as uploaded, oldest first. */
    private final Map<String, List<String[]>> mmqaFiles = new LinkedHashMap<>();

    /**
     * Multimodal QA: file/upload keeps the file (form part "file", a text picture as for picture
     * translation) for its businessTag; common/qa streams the sentences of the business's files that
     * share the most words with body.query (as document QA does); model/infer streams what is read
     * from each of the business's files ("name: text"). A business with no file is refused (400).
     */
    private void mmqa(HttpExchange exchange, String path, String body) throws IOException {
        JsonObject answer = new JsonObject();
        if (path.equals("/aicloud/v1/mm-qa/file/upload")) {
            Map<String, String> parts = parts(exchange, body);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(body);
            boolean kept = parts.containsKey("file") && parts.get("businessTag") != null && name.find();
            if (kept) {
                mmqaFiles.computeIfAbsent(parts.get("businessTag"), k -> new ArrayList<>())
                        .add(new String[] {name.group(1), parts.get("file")});
            }
            answer.addProperty("code", kept ? "0" : PARAM_INVALID);
            answer.addProperty("message", kept ? "success" : "no file");
            send(exchange, 200, answer, null);
            return;
        }
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        List<String[]> files = mmqaFiles.getOrDefault(String.valueOf(string(request, "businessTag")), new ArrayList<>());
        boolean served = path.equals("/aicloud/v1/mm-qa/common/qa") || path.equals("/aicloud/v1/mm-qa/model/infer");
        if (!served || files.isEmpty()) {
            answer.addProperty("code", served ? PARAM_INVALID : "404");
            answer.addProperty("message", served ? "no file uploaded" : "no such service");
            send(exchange, served ? 400 : 404, answer, null);
            return;
        }
        List<String> texts = new ArrayList<>();
        for (String[] file : files) {
            texts.add(path.endsWith("/infer") ? file[0] + ": " + file[1] : file[1]);
        }
        JsonElement question = request.get("body");
        events(exchange, path.endsWith("/infer") ? texts : answers(texts,
                question != null && question.isJsonObject() ? string(question.getAsJsonObject(), "query") : null));
    }

    private static byte[] wav(String text, int person) {
        int rate = 16000;
        int perChar = rate * 80 / 1000;
        int[] codePoints = text.codePoints().toArray();
        java.nio.ByteBuffer pcm = java.nio.ByteBuffer.allocate(44 + codePoints.length * perChar * 2)
                .order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int dataSize = codePoints.length * perChar * 2;
        pcm.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        for (int codePoint : codePoints) {
            double hz = Character.isWhitespace(codePoint) ? 0 : 200 + (codePoint % 40) * 15 + person * 20;
            for (int i = 0; i < perChar; i++) {
                pcm.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
            }
        }
        return pcm.array();
    }

    /** Whether sign (Base64) is the SHA256withECDSA signature of data by the first certificate of the chain. */
    private static boolean verifies(String certChain, String data, String sign) {
        if (certChain == null || sign == null) {
            return false;
        }
        try {
            byte[] der = Base64.getDecoder().decode(certChain.split(",")[0]);
            java.security.cert.Certificate cert = java.security.cert.CertificateFactory.getInstance("X.509")
                    .generateCertificate(new java.io.ByteArrayInputStream(der));
            java.security.Signature signature = java.security.Signature.getInstance("SHA256withECDSA");
            signature.initVerify(cert.getPublicKey());
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Operating (MagicHome) cloud config: configCode -> {itemKey: value}, first from
     * operating_config.json in the data directory, then what was put through the admin surface.
     */
    private JsonObject operatingConfigs;

    private synchronized JsonObject operatingConfigs() {
        if (operatingConfigs == null) {
            operatingConfigs = new JsonObject();
            try {
                Path file = dataDir.resolve("operating_config.json");
                if (Files.exists(file)) {
                    operatingConfigs = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                }
            } catch (IOException e) {
                operatingConfigs = new JsonObject();
            }
        }
        return operatingConfigs;
    }

    public synchronized void putOperatingConfig(JsonObject configs) {
        JsonObject all = operatingConfigs();
        for (Map.Entry<String, JsonElement> entry : configs.entrySet()) {
            all.add(entry.getKey(), entry.getValue());
        }
    }

    /** The configs of the asked codes that this server holds, in the operating config's answer form. */
    private synchronized JsonObject operatingConfig(JsonObject request) {
        record("operating_config_queries", request);
        JsonArray codes = request.has("configCodeList") ? request.getAsJsonArray("configCodeList") : null;
        JsonObject response = new JsonObject();
        if (codes == null) {
            response.addProperty("code", PARAM_INVALID);
            return response;
        }
        JsonArray configList = new JsonArray();
        for (JsonElement code : codes) {
            JsonElement items = operatingConfigs().get(code.getAsString());
            if (items == null || !items.isJsonObject()) {
                continue;
            }
            JsonArray itemList = new JsonArray();
            for (Map.Entry<String, JsonElement> item : items.getAsJsonObject().entrySet()) {
                JsonObject bean = new JsonObject();
                bean.addProperty("configItemKey", item.getKey());
                bean.addProperty("configItemValue", item.getValue().getAsString());
                itemList.add(bean);
            }
            JsonObject config = new JsonObject();
            config.addProperty("configCode", code.getAsString());
            config.add("itemList", itemList);
            configList.add(config);
        }
        JsonObject data = new JsonObject();
        data.add("configList", configList);
        response.addProperty("code", "1");
        response.add("data", data);
        return response;
    }

    /** A session token for an auth code (the code the account service gave at sign-in). */
    private synchronized JsonObject sessionToken(JsonObject request) {
        String code = string(request, "code");
        if (code == null || code.isEmpty()) {
            return error(PARAM_INVALID);
        }
        String token = token();
        sessionTokens.put(token, code);
        JsonObject data = new JsonObject();
        data.addProperty("sessionToken", token);
        return ok(data);
    }

    /** An access token for a session token this server handed out, kept for the request's userId. */
    private synchronized JsonObject refreshAccessToken(JsonObject request) {
        if (!sessionTokens.containsKey(string(request, "sessionToken"))) {
            return error(USER_SESSION_TOKEN_INVALID);
        }
        String token = token();
        String uid = string(request, "userId");
        accessTokens.put(token, uid == null ? "" : uid);
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", token);
        return ok(data);
    }

    /**
     * Null for an access token this server handed out and has not expired (the device cloud's
     * "Bearer " form is accepted too), else the error code the cloud answers with.
     */
    private synchronized String refusal(HttpExchange exchange) {
        String authorization = accessToken(exchange);
        if (authorization == null || !accessTokens.containsKey(authorization)) {
            return AT_VALID_INVALID_TOKEN;
        }
        return expiredTokens.contains(authorization) ? AT_VALID_TOKEN_EXPIRE : null;
    }

    /** The call's access token (the device cloud's "Bearer " form too). */
    private static String accessToken(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("authorization");
        return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring("Bearer ".length()) : authorization;
    }

    /** The account (uid) the call's access token was handed out for. */
    private synchronized String account(HttpExchange exchange) {
        return accessTokens.get(accessToken(exchange));
    }

    /** Whether the scene is of account userId (its "userId"). */
    private static boolean owns(String userId, JsonObject scene) {
        return scene != null && userId != null && userId.equals(string(scene, "userId"));
    }

    /** The ids of account userId's scenes; every scene's for null (the admin surface). */
    private synchronized JsonArray sceneIds(String userId) {
        JsonArray ids = new JsonArray();
        scenes.forEach((id, scene) -> {
            if (userId == null || owns(userId, scene)) {
                ids.add(id);
            }
        });
        return ids;
    }

    private synchronized JsonArray scenesById(JsonArray ids, String userId) {
        JsonArray list = new JsonArray();
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonObject scene = scenes.get(id.getAsString());
                if (owns(userId, scene)) {
                    list.add(scene);
                }
            }
        }
        return list;
    }

    private JsonObject execution(JsonObject request, String kind, String userId) {
        String sceneId = string(request, "sceneId");
        synchronized (this) {
            if (sceneId == null || !owns(userId, scenes.get(sceneId))) {
                return error(PARAM_INVALID);
            }
        }
        String logId = token();
        JsonObject stored = request.deepCopy();
        stored.addProperty("sceneLogId", logId);
        record(kind, stored);
        JsonObject data = new JsonObject();
        data.addProperty("sceneId", sceneId);
        data.addProperty("sceneLogId", logId);
        data.addProperty("code", SUCCESS);
        if (!"stops".equals(kind)) {
            data.add("actionLogList", executionPlan(sceneId, string(request, "subSceneId")));
        }
        return ok(data);
    }

    /**
     * The execution plan of a run: each action of the stored scene (of its sub-scene subSceneId when one
     * is named) with a new action log id, as actionLogList entries {actionId, actionLogId}.
     */
    private synchronized JsonArray executionPlan(String sceneId, String subSceneId) {
        JsonArray plan = new JsonArray();
        JsonElement subScenes = scenes.get(sceneId).get("subSceneList");
        for (JsonElement subScene : subScenes != null && subScenes.isJsonArray() ? subScenes.getAsJsonArray() : new JsonArray()) {
            JsonElement actions = subScene.getAsJsonObject().get("actionList");
            if (actions == null || !actions.isJsonArray()
                    || subSceneId != null && !subSceneId.equals(string(subScene.getAsJsonObject(), "subSceneId"))) {
                continue;
            }
            for (JsonElement action : actions.getAsJsonArray()) {
                JsonObject log = new JsonObject();
                log.addProperty("actionId", string(action.getAsJsonObject(), "actionId"));
                log.addProperty("actionLogId", token());
                plan.add(log);
            }
        }
        return plan;
    }

    /**
     * The cloud's invokeScene pushes for an answered run (none for a refused one): one per sub-scene with actions
     * in the plan, {"type":"invokeScene","data":{sceneId, subSceneId, sceneLogId, sceneTriggerTime, actions}}, the
     * actions its plan entries {actionId, actionLogId}.
     */
    private synchronized JsonArray invokeScenePushes(JsonObject answer) {
        JsonArray pushes = new JsonArray();
        JsonObject run = SUCCESS.equals(string(answer, "errorCode")) ? answer.getAsJsonObject("data") : null;
        JsonElement subScenes = run == null ? null : scenes.get(string(run, "sceneId")).get("subSceneList");
        for (JsonElement subScene : subScenes != null && subScenes.isJsonArray() ? subScenes.getAsJsonArray() : new JsonArray()) {
            JsonArray actions = new JsonArray();
            JsonElement own = subScene.getAsJsonObject().get("actionList");
            for (JsonElement step : run.getAsJsonArray("actionLogList")) {
                for (JsonElement action : own != null && own.isJsonArray() ? own.getAsJsonArray() : new JsonArray()) {
                    if (java.util.Objects.equals(string(step.getAsJsonObject(), "actionId"), string(action.getAsJsonObject(), "actionId"))) {
                        actions.add(step);
                    }
                }
            }
            if (!actions.isEmpty()) {
                JsonObject data = new JsonObject();
                data.addProperty("sceneId", string(run, "sceneId"));
                data.addProperty("subSceneId", string(subScene.getAsJsonObject(), "subSceneId"));
                data.addProperty("sceneLogId", string(run, "sceneLogId"));
                data.addProperty("sceneTriggerTime", System.currentTimeMillis());
                data.add("actions", actions);
                JsonObject push = new JsonObject();
                push.addProperty("type", "invokeScene");
                push.add("data", data);
                pushes.add(push);
            }
        }
        return pushes;
    }

    private JsonObject recorded(String kind, JsonElement request) {
        record(kind, request);
        return ok(null);
    }

    /** The entry under key in a data file of this server, or PARAM_INVALID when it has none. */
    private JsonObject fromDataFile(String file, String key) {
        try {
            JsonObject all = JsonParser.parseString(Files.readString(dataDir.resolve(file))).getAsJsonObject();
            if (key == null || !all.has(key)) {
                return error(PARAM_INVALID);
            }
            return ok(all.get(key));
        } catch (IOException e) {
            return error("500");
        }
    }

    private SecretKey agree(String appPubKey) throws Exception {
        KeyFactory factory = KeyFactory.getInstance("ECDH", BouncyCastleProvider.PROVIDER_NAME);
        PublicKey appKey = factory.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(appPubKey)));
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH", BouncyCastleProvider.PROVIDER_NAME);
        agreement.init(keyPair.getPrivate());
        agreement.doPhase(appKey, true);
        return agreement.generateSecret("AES");
    }

    private static String decrypt(String data, SecretKey key) throws Exception {
        byte[] bytes = Base64.getDecoder().decode(data.trim());
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, bytes, 0, 12));
        return new String(cipher.doFinal(bytes, 12, bytes.length - 12), StandardCharsets.UTF_8);
    }

    private String encrypt(String plain, SecretKey key) throws Exception {
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[12 + sealed.length];
        System.arraycopy(iv, 0, out, 0, 12);
        System.arraycopy(sealed, 0, out, 12, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    private void send(HttpExchange exchange, int status, JsonObject response, SecretKey key) throws IOException {
        String text = gson.toJson(response);
        String type = "application/json;charset=UTF-8";
        if (key != null) {
            try {
                text = encrypt(text, key);
                type = "application/encrypted;charset=UTF-8";
            } catch (Exception e) {
                status = 500;
            }
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject response = new JsonObject();
        response.addProperty("errorCode", SUCCESS);
        response.addProperty("errorDesc", "success");
        if (data != null) {
            response.add("data", data);
        }
        return response;
    }

    private static JsonObject error(String code) {
        JsonObject response = new JsonObject();
        response.addProperty("errorCode", code);
        return response;
    }
}
