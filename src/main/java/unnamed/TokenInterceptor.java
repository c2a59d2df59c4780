/*
 * Watches each HTTP response for token or session error codes and, when one appears, refreshes the
 * access token and replays the request once with updated credential headers. intercept reads a
 * cloned copy of the buffered body so the caller still gets the original bytes. It then matches
 * the parsed codes against the static code lists and against the hosts configured in
 * GrsRepository. Refreshes are coordinated through RefreshAtHelper's shared lastRefreshTime,
 * lastToken and lock, so concurrent requests inside a 60-second window reuse one refresh instead
 * of each starting their own. When any step finds nothing to retry with, the first response is
 * returned untouched.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.SystemClock;

import com.hihonor.sceneservice.core.honorId.AccountRepo;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.BaseValueResp;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import android.util.Pair;
import kotlin.collections.MapsKt;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 刷新token拦截器
 *
 */
public final class TokenInterceptor implements Interceptor {
    public static final Companion companion = new Companion();
    /**
     * Error codes, read from the errorCode field, that send intercept into the refresh path for
     * any host.
     */
    public static final ArrayList<String> tokenExpireCodes = CollectionsKt.arrayListOf(new String[]{ErrorCode.AT_VALID_TOKEN_EXPIRE.getValue(), ErrorCode.AT_VALID_INVALID_TOKEN.getValue(), ErrorCode.AT_VALID_FAILED.getValue()});
    /**
     * Session-level error codes, also matched against errorCode and handled the same way as
     * tokenExpireCodes.
     */
    public static final ArrayList<String> sessionErrorCodes = CollectionsKt.arrayListOf(new String[]{ErrorCode.USER_SESSION_NOT_FOUND.getValue(), ErrorCode.USER_SESSION_INFO_ILLEGAL.getValue(), ErrorCode.USER_SESSION_TOKEN_INVALID.getValue(), ErrorCode.RT_EXPIRE_FAILED.getValue(), ErrorCode.ERR_CODE_RT_TOKEN_INVALID.getValue(), ErrorCode.USER_SESSION_TOKEN_EXPIRED.getValue(), ErrorCode.GET_USER_INFO_FAILED.getValue(), ErrorCode.GET_ACCESS_TOKEN_FAILED.getValue(), ErrorCode.REFRESH_ACCESS_TOKEN_FAILED.getValue()});
    /**
     * Used to look up GrsRepository and AccountRepo instances for host matching and fresh header
     * values.
     */
    public final Context context;

    public static final class Companion {
    }

    /**
     * <p>intercept
     *
     * @param chain Chain
     * @return the original response, or the response of the retried request
     */
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        SceneLog.logDebug("TokenInterceptor", "intercept: enter TokenInterceptor");
        Request request = chain.request();
        // The request is always sent once first; a replay, if any, happens only after this
        // response has been inspected.
        Response originResponse = chain.proceed(request);
        SceneLog.logDebug("TokenInterceptor", "intercept: originResponse TokenInterceptor");
        ResponseBody body = originResponse.body();
        if (body != null) {
            BufferedSource peek = body.source();
            if (peek != null) {
                // Asks the source to buffer the whole body so the clone below holds every byte,
                // not just what was already read.
                peek.request(Long.MAX_VALUE);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    // The body is decoded with the charset named in its Content-Type, falling back
                    // to UTF-8 when none is given.
                    charset = contentType.charset(charset);
                }
                // Reading the clone consumes only the copy, leaving the original buffer intact for
                // whoever reads this response body later.
                Buffer copy = peek.getBuffer().clone();
                Intrinsics.checkNotNullExpressionValue(charset, "charset");
                BaseValueResp baseValueResp = JsonExtensions.fromJsonString(copy.readString(charset), BaseValueResp.class);
                // When parsing yields null, no code can be checked and the original response is
                // returned unchanged.
                if (baseValueResp != null) {
                    // A request counts as a discover request when its host appears,
                    // case-sensitively, as a substring of the URL for the first GrsRepository key;
                    // cloudRequest below applies the same test to the device cloud key.
                    boolean discoverRequest = StringsKt.contains(((GrsRepository) GrsRepository.factory.getInstance(context)).getUrl(context, "com.hihonor.scenservice.cloud.server"), originResponse.request().url().host(), false);
                    String remoteHost = originResponse.request().url().host();
                    String url = ((GrsRepository) GrsRepository.factory.getInstance(context)).getUrl(context, "com.hihonor.scenservice.device.cloud.server");
                    boolean cloudRequest = StringsKt.contains(url, remoteHost, false);
                    // The request URL is masked before it is logged.
                    SceneLog.logInfo("TokenInterceptor", TextUtils2.builder("origin: ").append(KotlinIntrinsics.maskValue(request.url().toString())).append(" : errorCode = ").append(baseValueResp.getErrorCode()).append(", code ").append(baseValueResp.getCode()).append(", discoverRequest = ").append(discoverRequest).toString());
                    // Refresh is attempted in four cases: errorCode is in either static list; a
                    // discover request's code equals the discover token-invalid value; or a device
                    // cloud request's errorCode equals the device cloud expiry value.
                    if (tokenExpireCodes.contains(baseValueResp.getErrorCode()) || sessionErrorCodes.contains(baseValueResp.getErrorCode()) || (discoverRequest && Intrinsics.areEqual(baseValueResp.getCode(), ErrorCode.ERR_CODE_TOKEN_INVALID_DISCOVER.getValue())) || (cloudRequest && Intrinsics.areEqual(baseValueResp.getErrorCode(), ErrorCode.DEVICE_CLOUD_AT_EXPIRE.getValue()))) {
                        String accessToken = request.headers().get("authorization");
                        // Device cloud requests carry the token as "Bearer <token>"; stripping the
                        // prefix keeps the value comparable with the bare token stored in
                        // lastToken.
                        if (cloudRequest && accessToken != null && StringsKt.startsWith(accessToken, "Bearer ", false)) {
                            accessToken = StringsKt.removePrefix(accessToken, "Bearer ");
                        }
                        RefreshAtHelper refreshAtHelper = RefreshAtHelper.INSTANCE;
                        String string;
                        // Discover responses report their failure in code, other hosts in
                        // errorCode; a null code becomes an empty string so the non-null check
                        // below passes.
                        if (discoverRequest) {
                            string = baseValueResp.getCode();
                            if (string == null) {
                                string = "";
                            }
                        } else {
                            string = baseValueResp.getErrorCode();
                        }
                        Intrinsics.checkParameterIsNotNull(context, "context");
                        Intrinsics.checkParameterIsNotNull(string, "errorCode");
                        SceneLog.logInfo("RefreshAtHelper", "expireAt");
                        Pair<Boolean, HashMap<String, String>> refreshAtPair;
                        // elapsedRealtime counts milliseconds since boot. If the last refresh
                        // finished at 100000 and now is 130000, the gap of 30000 is under 60000
                        // and no new refresh is started.
                        if (SystemClock.elapsedRealtime() - RefreshAtHelper.lastRefreshTime < 60000) {
                            // If this request carried the same token that triggered the last
                            // refresh, the pair is marked true and the request is replayed with
                            // the current headers; any other token yields false and no replay.
                            if (Intrinsics.areEqual(accessToken, RefreshAtHelper.lastToken)) {
                                SceneLog.logInfo("RefreshAtHelper", "refresh token in short time, but token refreshed by others");
                                refreshAtPair = new Pair<>(Boolean.TRUE, AccountRepo.accountRepoFactory.getInstance(context).getHeaderInfoMap());
                            } else {
                                SceneLog.logInfo("RefreshAtHelper", "refresh token in short time");
                                refreshAtPair = new Pair<>(Boolean.FALSE, AccountRepo.accountRepoFactory.getInstance(context).getHeaderInfoMap());
                            }
                        } else {
                            // Only one thread at a time can reach refreshAccessToken here; the
                            // check repeated inside the lock is what stops queued threads from
                            // each refreshing in turn.
                            synchronized (RefreshAtHelper.lock) {
                                // another request may have refreshed the token while waiting for the lock
                                if (SystemClock.elapsedRealtime() - RefreshAtHelper.lastRefreshTime < 60000) {
                                    if (Intrinsics.areEqual(accessToken, RefreshAtHelper.lastToken)) {
                                        SceneLog.logInfo("RefreshAtHelper", "refresh token in short time, but token refreshed by others");
                                        refreshAtPair = new Pair<>(Boolean.TRUE, AccountRepo.accountRepoFactory.getInstance(context).getHeaderInfoMap());
                                    } else {
                                        SceneLog.logInfo("RefreshAtHelper", "refresh token in short time");
                                        refreshAtPair = new Pair<>(Boolean.FALSE, AccountRepo.accountRepoFactory.getInstance(context).getHeaderInfoMap());
                                    }
                                } else {
                                    // Only a non-blank token is recorded, so a request without an
                                    // authorization header leaves the previous lastToken in place.
                                    if (accessToken != null && !StringsKt.isBlank(accessToken)) {
                                        RefreshAtHelper.lastToken = accessToken;
                                    }
                                    RefreshAtHelper.refreshAccessToken(context, string);
                                    HashMap<String, String> headerInfoMap = AccountRepo.accountRepoFactory.getInstance(context).getHeaderInfoMap();
                                    // The 60-second window starts when the refresh returns; should
                                    // refreshAccessToken throw, lastRefreshTime keeps its old
                                    // value and the exception leaves intercept.
                                    RefreshAtHelper.lastRefreshTime = SystemClock.elapsedRealtime();
                                    SceneLog.logInfo("RefreshAtHelper", "refreshToken success");
                                    refreshAtPair = new Pair<>(Boolean.TRUE, headerInfoMap);
                                }
                            }
                        }
                        // Requests whose URL contains refreshAT are never replayed, so a failing
                        // refresh call comes back to its caller as is.
                        if (StringsKt.contains(request.url().toString(), "refreshAT", false)) {
                            SceneLog.logWarn("TokenInterceptor", "refreshAT no need retry");
                        } else if (refreshAtPair.first.booleanValue()) {
                            SceneLog.logWarn("TokenInterceptor", "intercept: token expire,retry");
                            HashMap headMap = (HashMap) refreshAtPair.second;
                            // A new trace id is put into the header map before the values are read
                            // back, so the replay is sent and logged under its own id.
                            headMap.put("traceid", AccountRepo.accountRepoFactory.generateTraceId());
                            SceneLog.logWarn("TokenInterceptor", "intercept: traceId = " + (String) headMap.get("traceid"));
                            // The authorization, uid and traceid values must each be present and
                            // non-blank; the first one missing is logged and the original response
                            // returned.
                            String authToken = (String) headMap.getOrDefault("authorization", "");
                            if (StringsKt.isBlank(authToken)) {
                                SceneLog.logWarn("TokenInterceptor", "intercept: token is blank");
                            } else {
                                String newUid = (String) headMap.getOrDefault("uid", "");
                                if (StringsKt.isBlank(newUid)) {
                                    SceneLog.logWarn("TokenInterceptor", "intercept: uid is blank");
                                } else {
                                    String traceId = (String) headMap.getOrDefault("traceid", "");
                                    if (StringsKt.isBlank(traceId)) {
                                        SceneLog.logWarn("TokenInterceptor", "intercept: traceId is blank");
                                    } else {
                                        // rebuild the request headers with the refreshed credentials
                                        Headers.Builder newHeaderBuilder = request.headers().newBuilder();
                                        // Only headers already on the original request are
                                        // rewritten. The switch matches names exactly, so a name
                                        // not spelled like one of the lowercase cases is copied
                                        // unchanged, and no new header is added.
                                        for (kotlin.Pair<? extends String, ? extends String> tempHeader : request.headers()) {
                                            String headerValue;
                                            switch ((String) tempHeader.getFirst()) {
                                                case "authorization":
                                                    // The host is tested again against the device cloud
                                                    // URL; a match gets the "Bearer " prefix back, other
                                                    // hosts get the bare token.
                                                    if (StringsKt.contains(((GrsRepository) GrsRepository.factory.getInstance(context)).getUrl(context, "com.hihonor.scenservice.device.cloud.server"), originResponse.request().url().host(), false)) {
                                                        headerValue = "Bearer " + authToken;
                                                    } else {
                                                        headerValue = authToken;
                                                    }
                                                    break;
                                                case "x-user-id": {
                                                    // The new uid is sent as Base64 of its UTF-8 bytes,
                                                    // so uid "123" becomes "MTIz".
                                                    Base64.Encoder encoder = Base64.getEncoder();
                                                    Charset charset2 = StandardCharsets.UTF_8;
                                                    Intrinsics.checkNotNullExpressionValue(charset2, "UTF_8");
                                                    String encodeToString = encoder.encodeToString(newUid.getBytes(charset2));
                                                    Intrinsics.checkNotNullExpressionValue(encodeToString, "encoder.encodeToString(userIdBytes)");
                                                    headerValue = encodeToString;
                                                    break;
                                                }
                                                case "x-timestamp":
                                                    // Timestamp and nonce get fresh values for the
                                                    // replay instead of the original ones.
                                                    headerValue = String.valueOf(System.currentTimeMillis());
                                                    break;
                                                case "traceid":
                                                    headerValue = traceId;
                                                    break;
                                                case "x-request-nonce":
                                                    headerValue = DiscoverCloudHeaderInterceptor.helper.generateRequestNonce();
                                                    break;
                                                case "uid":
                                                    headerValue = newUid;
                                                    break;
                                                case "access-token":
                                                    headerValue = authToken;
                                                    break;
                                                default:
                                                    continue;
                                            }
                                            // set replaces every existing value under that name
                                            // with the single new value.
                                            newHeaderBuilder.set(tempHeader.getFirst(), headerValue);
                                        }
                                        new LinkedHashMap<>();
                                        HttpUrl requestUrl = request.url();
                                        String method = request.method();
                                        RequestBody body2 = request.body();
                                        Map tags;
                                        // Tags are copied into a new map so the replay carries the
                                        // same tags without sharing the original request's map.
                                        if (request.getTags$okhttp().isEmpty()) {
                                            tags = new LinkedHashMap<>();
                                        } else {
                                            Map requestTags = request.getTags$okhttp();
                                            Intrinsics.checkParameterIsNotNull(requestTags, "<this>");
                                            tags = new LinkedHashMap<>(requestTags);
                                        }
                                        request.headers().newBuilder();
                                        Headers.Builder newBuilder = newHeaderBuilder.build().newBuilder();
                                        if (requestUrl == null) {
                                            throw new IllegalStateException("url == null".toString());
                                        }
                                        Headers newHeaders = newBuilder.build();
                                        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
                                        Map immutableTags;
                                        if (tags.isEmpty()) {
                                            immutableTags = MapsKt.emptyMap();
                                        } else {
                                            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
                                            KotlinIntrinsics.checkNotNullValue(immutableTags, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
                                        }
                                        // The replay keeps the original URL, method, body and
                                        // tags; only the headers differ.
                                        Request build = new Request(requestUrl, method, newHeaders, body2, immutableTags);
                                        SceneLog.logDebug("TokenInterceptor", "intercept: newRequest=" + build);
                                        // The first response's body is closed before proceeding
                                        // again, as OkHttp requires an open response to be
                                        // released before the chain issues another call.
                                        ResponseBody responseBody = originResponse.body();
                                        if (responseBody != null) {
                                            responseBody.close();
                                        }
                                        originResponse = chain.proceed(build);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Without a replay this is the first response, whose body is still unread because only its
        // clone was consumed.
        return originResponse;
    }

    public TokenInterceptor(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }
}
