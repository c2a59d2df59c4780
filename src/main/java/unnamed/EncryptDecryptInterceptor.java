/*
 * Encrypts outgoing request bodies and decrypts responses for an OkHttp client, using key material
 * held in ZenModeSwitchAction. intercept reads two boolean headers and sends the request through
 * prepareRequest. That method makes sure a cloud public key is in place and, for POST bodies,
 * AES-GCM encrypts them; the reply then goes through decryptResponse. If the decrypted reply
 * reports an encrypt, decrypt or missing-public-key error, intercept rebuilds the request, forces
 * a fresh cloud key fetch and sends it once more. Key fetches from different interceptor instances
 * are serialized on one static lock.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.hihonor.sceneservice.core.honorId.AccountRepo;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.BaseRsp;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.GetPublicKeyRsp;
import com.hihonor.sceneservice.core.infrastructure.net.call.GetPublicKeyCall;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.http.RealInterceptorChain;
import okio.Buffer;
import okio.BufferedSource;

public final class EncryptDecryptInterceptor implements Interceptor {
    /**
     * Static, so every interceptor instance shares this one monitor and only one thread at a time
     * can fetch or install the cloud public key.
     */
    public static final SyncLock lock = new SyncLock();
    public final Context context;

    public EncryptDecryptInterceptor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * A missing isEncrypt or isGetKeyInterface header counts as false; Boolean.parseBoolean also
     * treats any text other than a case-insensitive "true" as false, so such requests go out
     * without encryption.
     */
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        SceneLog.logDebug("EncryptDecryptInterceptor", "intercept: enter EncryptDecryptInterceptor");
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        String encryptHeader = request.header("isEncrypt");
        if (encryptHeader == null) {
            encryptHeader = "false";
        }
        boolean isEncrypt = Boolean.parseBoolean(encryptHeader);
        String keyInterfaceHeader = request.header("isGetKeyInterface");
        if (keyInterfaceHeader == null) {
            keyInterfaceHeader = "false";
        }
        boolean isGetKeyInterface = Boolean.parseBoolean(keyInterfaceHeader);
        // The first attempt never forces a key fetch; it reuses a key already marked ready and
        // valid.
        Response response = realChain.proceed(prepareRequest(request, isEncrypt, isGetKeyInterface, false));
        Response decryptResponse = decryptResponse(response);
        ResponseBody body = decryptResponse.body();
        BufferedSource source = body != null ? body.source() : null;
        if (source != null) {
            // Loads the whole body into the source's buffer; reading a clone of that buffer leaves
            // the original bytes in place, so the returned response can still be read by the
            // caller.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            Charset forName = Charset.forName("UTF-8");
            Request request2 = null;
            MediaType contentType = body.contentType();
            // A charset named in the body's content type takes precedence over the UTF-8 default.
            if (contentType != null) {
                forName = contentType.charset(forName);
            }
            Buffer clone = buffer.clone();
            Intrinsics.checkNotNullExpressionValue(forName, "charset");
            BaseRsp baseRsp = JsonExtensions.fromJsonString(clone.readString(forName), BaseRsp.class);
            // When fromJsonString yields null, the decrypted response is returned unchanged.
            if (baseRsp != null) {
                // Any other error code, including a null one, counts as success and returns here
                // without a retry.
                if (!Intrinsics.areEqual(baseRsp.getErrorCode(), ErrorCode.ENCRYPT_FAIL.getValue())
                        && !Intrinsics.areEqual(baseRsp.getErrorCode(), ErrorCode.DECRYPT_FAIL.getValue())
                        && !Intrinsics.areEqual(baseRsp.getErrorCode(), ErrorCode.HEADER_NO_PUBKEY.getValue())) {
                    return decryptResponse;
                }
                SceneLog.logWarn("EncryptDecryptInterceptor", "intercept: cloudPublicKey had update");
                Request retryRequest;
                try {
                    // Copies the original request before preparing it again with a fresh cloud key
                    new LinkedHashMap<>();
                    // The copy keeps the URL, method, headers, body and tags; the same RequestBody
                    // object is reused, so that body must be writable more than once.
                    HttpUrl url = request.url();
                    String method = request.method();
                    RequestBody requestBody = request.body();
                    Map tags;
                    if (request.getTags$okhttp().isEmpty()) {
                        tags = new LinkedHashMap<>();
                    } else {
                        Map originalTags = request.getTags$okhttp();
                        Intrinsics.checkNotNullParameter(originalTags, "<this>");
                        tags = new LinkedHashMap<>(originalTags);
                    }
                    Headers.Builder headersBuilder = request.headers().newBuilder();
                    if (url == null) {
                        throw new IllegalStateException("url == null");
                    }
                    Headers headers = headersBuilder.build();
                    byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
                    Map immutableTags;
                    if (tags.isEmpty()) {
                        immutableTags = MapsKt.emptyMap();
                    } else {
                        immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
                        Intrinsics.checkNotNullExpressionValue(immutableTags, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
                    }
                    request2 = new Request(url, method, headers, requestBody, immutableTags);
                    // The retry encrypts the plain copy again, so it uses whatever key the forced
                    // fetch installed.
                    retryRequest = prepareRequest(request2, isEncrypt, isGetKeyInterface, true);
                } catch (Throwable th) {
                    // If building or preparing the retry fails, both response bodies are closed
                    // before the throwable is rethrown.
                    ResponseBody originalBody = response.body();
                    if (originalBody != null) {
                        originalBody.close();
                    }
                    ResponseBody decryptedBody = decryptResponse.body();
                    if (decryptedBody != null) {
                        decryptedBody.close();
                    }
                    if (request2 == null) {
                        // Repeats the copy's checks only; the result is not used
                        new LinkedHashMap<>();
                        HttpUrl url = request.url();
                        String method = request.method();
                        Map tags;
                        if (request.getTags$okhttp().isEmpty()) {
                            tags = new LinkedHashMap<>();
                        } else {
                            Map originalTags = request.getTags$okhttp();
                            Intrinsics.checkNotNullParameter(originalTags, "<this>");
                            tags = new LinkedHashMap<>(originalTags);
                        }
                        Headers.Builder headersBuilder = request.headers().newBuilder();
                        if (url == null) {
                            throw new IllegalStateException("url == null");
                        }
                        headersBuilder.build();
                        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
                        if (!tags.isEmpty()) {
                            Intrinsics.checkNotNullExpressionValue(Collections.unmodifiableMap(new LinkedHashMap<>(tags)),
                                    "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
                        }
                        Intrinsics.checkNotNullParameter(method, "method");
                    }
                    throw th;
                }
                // Both the network response and the decrypted one are closed before the retry so
                // the first exchange's resources are released.
                ResponseBody originalBody = response.body();
                if (originalBody != null) {
                    originalBody.close();
                }
                ResponseBody decryptedBody = decryptResponse.body();
                if (decryptedBody != null) {
                    decryptedBody.close();
                }
                // Only one retry: its reply is decrypted and returned even if it carries the same
                // error code.
                return decryptResponse(realChain.proceed(retryRequest));
            }
        }
        return decryptResponse;
    }

    /**
     * Returns the request to send: unchanged when isEncrypt is false, otherwise a rebuilt copy
     * that, when keys are in place, carries the appPubKey header and, for POST, an encrypted body.
     * Before that, for encrypted calls not marked as the key interface, it ensures a cloud public
     * key is installed. Any throwable, checked or not, leaves through sneakyThrow unchanged.
     */
    public final Request prepareRequest(Request request, boolean isEncrypt, boolean isGetKeyInterface, boolean forceGetCloudPublicKey) throws IOException {
        try {
            if (!isGetKeyInterface && isEncrypt) {
                ZenModeSwitchAction zenModeSwitchAction = ZenModeSwitchAction.INSTANCE;
                // A retry after the cloud rejected the key (forceGetCloudPublicKey) fetches a new one even while the
                // current key still counts as valid.
                if (forceGetCloudPublicKey || !ZenModeSwitchAction.cloudKeyReady || !zenModeSwitchAction.isKeyValid()) {
                    SceneLog.logWarn("EncryptDecryptInterceptor", "checkPubKey: initDone=" + ZenModeSwitchAction.cloudKeyReady + "---secretKeyIsValid()=" + zenModeSwitchAction.isKeyValid());
                    // The account header map is read before taking the lock, so that work does not
                    // hold up threads waiting on it.
                    HashMap<String, String> headerInfoMap = AccountRepo.accountRepoFactory.getInstance(this.context).getHeaderInfoMap();
                    // The state is tested again inside the lock: a thread that waited here may
                    // find that another thread already installed a key.
                    synchronized (lock) {
                        String cloudPublicKey;
                        String dataKey;
                        if (forceGetCloudPublicKey) {
                            SceneLog.logWarn("EncryptDecryptInterceptor", "checkPubKey: forceGetCloudPublicKey");
                            Context context = this.context;
                            Intrinsics.checkNotNullParameter(context, "context");
                            // The call runs synchronously while the lock is held. On a failed
                            // response or missing data the key becomes the empty string, which is
                            // still passed to setCloudPublicKey.
                            GetPublicKeyRsp publicKeyRsp = new GetPublicKeyCall(context, headerInfoMap).execute();
                            cloudPublicKey = "";
                            if (!publicKeyRsp.isFailed()) {
                                GetPublicKeyRsp.DataBean data = publicKeyRsp.getData();
                                if (data != null && (dataKey = data.getCloudPublicKey()) != null) {
                                    cloudPublicKey = dataKey;
                                }
                            } else {
                                SceneLog.logWarn("SceneNetworkDataSource", "getPublicKeyRsp:isFailed ");
                            }
                            zenModeSwitchAction.setCloudPublicKey(cloudPublicKey);
                        } else if (!ZenModeSwitchAction.cloudKeyReady || !zenModeSwitchAction.isKeyValid()) {
                            String storedKey = zenModeSwitchAction.getCloudPublicKey();
                            boolean storedKeyBlank = true;
                            if (storedKey != null && !StringsKt.isBlank(storedKey)) {
                                storedKeyBlank = false;
                            }
                            // A non-blank stored key is passed back to setCloudPublicKey without a
                            // network call; a blank or null one triggers GetPublicKeyCall instead.
                            if (!storedKeyBlank) {
                                zenModeSwitchAction.setCloudPublicKey(zenModeSwitchAction.getCloudPublicKey());
                            } else {
                                Context context = this.context;
                                Intrinsics.checkNotNullParameter(context, "context");
                                GetPublicKeyRsp publicKeyRsp = new GetPublicKeyCall(context, headerInfoMap).execute();
                                cloudPublicKey = "";
                                if (!publicKeyRsp.isFailed()) {
                                    GetPublicKeyRsp.DataBean data = publicKeyRsp.getData();
                                    if (data != null && (dataKey = data.getCloudPublicKey()) != null) {
                                        cloudPublicKey = dataKey;
                                    }
                                } else {
                                    SceneLog.logWarn("SceneNetworkDataSource", "getPublicKeyRsp:isFailed ");
                                }
                                zenModeSwitchAction.setCloudPublicKey(cloudPublicKey);
                            }
                        }
                    }
                }
            }
            // Writes the plain body into a local buffer just to log it at verbose level; the
            // request itself is not changed here.
            StringBuilder sb = new StringBuilder("generateNewRequest: originRequest1=");
            Buffer buffer = new Buffer();
            try {
                // Copies the request's parts and writes its body into the buffer for logging
                new LinkedHashMap<>();
                HttpUrl url = request.url();
                String method = request.method();
                RequestBody body = request.body();
                Map tags;
                if (request.getTags$okhttp().isEmpty()) {
                    tags = new LinkedHashMap<>();
                } else {
                    Map originalTags = request.getTags$okhttp();
                    Intrinsics.checkNotNullParameter(originalTags, "<this>");
                    tags = new LinkedHashMap<>(originalTags);
                }
                Headers.Builder headersBuilder = request.headers().newBuilder();
                if (url == null) {
                    throw new IllegalStateException("url == null");
                }
                headersBuilder.build();
                byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
                if (!tags.isEmpty()) {
                    Intrinsics.checkNotNullExpressionValue(Collections.unmodifiableMap(new LinkedHashMap<>(tags)),
                            "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
                }
                Intrinsics.checkNotNullParameter(method, "method");
                if (body != null) {
                    body.writeTo(buffer);
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(buffer, th);
                }
            }
            RequestBody encryptedBody = null;
            Object encryptResult = null;
            CloseableKt.closeFinally(buffer, null);
            Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
            SceneLog.logVerbose("EncryptDecryptInterceptor", sb.append(buffer.readString(charset)).toString());
            if (isEncrypt) {
                SceneLog.logDebug("EncryptDecryptInterceptor", "encryptRequest: addHeader enter");
                Request.Builder newBuilder = new Request.Builder(request);
                // The in-memory cloud key is preferred; when it is null or blank, the value saved
                // under cloudPublicKey in EncryptedSpUtil is used, defaulting to empty.
                String storedKey = ZenModeSwitchAction.cloudPublicKey;
                String cloudPublicKey;
                if (!(storedKey == null || StringsKt.isBlank(storedKey))) {
                    cloudPublicKey = ZenModeSwitchAction.cloudPublicKey;
                } else {
                    cloudPublicKey = EncryptedSpUtil.INSTANCE.getString("cloudPublicKey", "");
                }
                String warnMessage;
                boolean keyBlank = true;
                if (cloudPublicKey != null && !StringsKt.isBlank(cloudPublicKey)) {
                    keyBlank = false;
                }
                // The shared secret key is only used within one hour of its creation
                if (!keyBlank && ZenModeSwitchAction.appKeyPair != null
                        && ZenModeSwitchAction.sharedSecretKey != null
                        && Math.abs(SystemClock.elapsedRealtime() - ZenModeSwitchAction.lastUpdateTime) <= 3600000L) {
                    AppSecretKeys appSecretKeys = ZenModeSwitchAction.appKeyPair;
                    if (appSecretKeys != null) {
                        // Removing first keeps exactly one appPubKey header even if the caller
                        // already set one.
                        newBuilder.removeHeader("appPubKey");
                        newBuilder.addHeader("appPubKey", appSecretKeys.publicKey);
                    } else {
                        SceneLog.logWarn("EncryptDecryptInterceptor", "encryptRequest: SecretInfo.appSecretKeys == null");
                    }
                    SecretKey secretKey = ZenModeSwitchAction.sharedSecretKey;
                    if (secretKey != null) {
                        // Only POST bodies are encrypted, and the method name is compared
                        // case-sensitively; other methods keep their body and gain just the
                        // header.
                        if (StringsKt.equals(request.method(), "POST", false)) {
                            RequestBody body = request.body();
                            if (body != null) {
                                Buffer bodyBuffer = new Buffer();
                                try {
                                    body.writeTo(bodyBuffer);
                                } catch (Throwable th2) {
                                    try {
                                        throw th2;
                                    } finally {
                                        CloseableKt.closeFinally(bodyBuffer, th2);
                                    }
                                }
                                CloseableKt.closeFinally(bodyBuffer, null);
                                Charset bodyCharset = StandardCharsets.UTF_8;
                                Intrinsics.checkNotNullExpressionValue(bodyCharset, "UTF_8");
                                String bodyString = bodyBuffer.readString(bodyCharset);
                                // An empty body is replaced by the two-character JSON text "{}"
                                // before encryption.
                                String plainText = bodyString.length() == 0 ? "{}" : bodyString;
                                RequestBody.Companion companion = RequestBody.Companion;
                                Charset charset2 = StandardCharsets.UTF_8;
                                Intrinsics.checkNotNullExpressionValue(charset2, "UTF_8");
                                byte[] bytes = plainText.getBytes(charset2);
                                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                                // AES-GCM with a random 12-byte IV placed before the cipher text
                                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                                byte[] iv = new byte[12];
                                SecureRandom.getInstanceStrong().nextBytes(iv);
                                cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
                                byte[] cipherText = cipher.doFinal(bytes);
                                // GCM with a 128-bit tag adds 16 bytes, so the output is 12 IV
                                // bytes, then n cipher bytes, then the tag: for "{}" that is 12 +
                                // 2 + 16 = 30 bytes, or 40 Base64 characters.
                                byte[] output = new byte[bytes.length + 12 + 16];
                                System.arraycopy(iv, 0, output, 0, 12);
                                System.arraycopy(cipherText, 0, output, 12, cipherText.length);
                                String encoded = Base64.getEncoder().encodeToString(output);
                                Intrinsics.checkNotNullExpressionValue(encoded, "getEncoder().encodeToString(this)");
                                SceneLog.logVerbose("EncryptDecryptInterceptor", "encrypt: request param=" + encoded);
                                // The Base64 text keeps the original body's content type.
                                encryptedBody = companion.create(encoded, body.contentType());
                                encryptResult = encryptedBody;
                            }
                            SceneLog.logInfo("EncryptDecryptInterceptor", "encryptRequest: encrypt time=" + System.currentTimeMillis());
                            // For a POST whose body is null, encryptedBody stays null and the
                            // method is set with no body.
                            newBuilder.method(request.method(), encryptedBody);
                        }
                        // Marks that a secret key was present, so the warning below fires only
                        // when sharedSecretKey read as null above.
                        encryptResult = Unit.INSTANCE;
                    }
                    if (encryptResult == null) {
                        warnMessage = "encryptRequest: SecretInfo.mSecretKey == null";
                        SceneLog.logWarn("EncryptDecryptInterceptor", warnMessage);
                    }
                } else {
                    warnMessage = "encryptRequest:takeCloudPublicKey()||appSecretKeys||!secretKeyIsValid()";
                    SceneLog.logWarn("EncryptDecryptInterceptor", warnMessage);
                }
                request = newBuilder.build();
            }
            return request;
        } catch (Throwable th) {
            // Rethrows the caught throwable as it is, so IOException and other checked exceptions
            // reach OkHttp unwrapped.
            throw sneakyThrow(th);
        }
    }

    /**
     * Decrypts the reply with the current shared secret key when one exists; with no key the
     * response is rebuilt unchanged. The body is read fully into a string, which consumes the
     * original body, and a new body with the same content type replaces it.
     */
    public final Response decryptResponse(Response response) throws IOException {
        Response.Builder newBuilder = new Response.Builder(response);
        SecretKey secretKey = ZenModeSwitchAction.sharedSecretKey;
        if (secretKey != null) {
            ResponseBody body = response.body();
            if (body != null) {
                String bodyString = body.string();
                try {
                    String decrypt = AesGcmUtil.decrypt(bodyString, secretKey);
                    SceneLog.INSTANCE.logPrivacy("EncryptDecryptInterceptor", "deEncrypt: deEncryptStr=", decrypt);
                    body = ResponseBody.Companion.create(decrypt, body.contentType());
                } catch (Throwable th) {
                    SceneLog.logErrorWithThrowable("EncryptDecryptInterceptor", "deEncrypt() exception", th);
                    // On any decryption failure the original text is kept, so a plain-text reply
                    // such as an error JSON still reaches the error-code check in intercept.
                    body = ResponseBody.Companion.create(bodyString, body.contentType());
                }
                newBuilder.body(body);
            }
        }
        SceneLog.logDebug("EncryptDecryptInterceptor", "intercept: originResponse EncryptDecryptInterceptor");
        return newBuilder.build();
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Empty marker type, used as the monitor for lock.
     */
    public static final class SyncLock {
    }
}
