/*
 * Obtains and caches an access token per product code, while subclasses supply the actual auth
 * request. auth calls checkAccessToken, which returns at once when the in-memory holder already
 * has a valid token. Otherwise it takes a fair one-permit semaphore and retries the token from
 * persisted storage; failing that, it calls executeAuthRequest and parses the returned JSON to
 * store the new token with its expiry. Once a valid token exists, the PRECONNECT timing for the
 * dataPlatformGateway product starts a heartbeat GET on the thread pool. The isCertInvalid flag,
 * set by subclasses, picks which failure code auth returns.
 */
package com.hihonor.intellianalytics.unifiedaccess.auth;

import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.auth.data.AccessTokenAuthResp;
import com.hihonor.intellianalytics.unifiedaccess.base.AbstractAccessMethod;
import com.hihonor.intellianalytics.unifiedaccess.http.ConnectTimingEnum;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;
import com.hihonor.intellianalytics.unifiedaccess.url.AccessUrlManager;
import com.hihonor.intellianalytics.utils.ThreadPoolExecutorUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.util.Optional;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonSyntaxException;
import okhttp3.Response;
import unnamed.TextUtils2;

@NBSInstrumented
public abstract class AbstractAuthService extends AbstractAccessMethod {
    /**
     * Timeout in milliseconds passed to the subclass POST calls; it is also the base of the lock
     * wait in checkAccessToken.
     */
    public static final long POST_TIME_OUT = 10000;
    public static final String AUTH = "/aicloud/auth/v1/token/get";
    public static final String AUTHV2 = "/aicloud/auth/v2/token/get";
    public static final String CHALLENGE = "/aicloud/auth/v1/challenge/get";
    public static final String RESP_BODY = "respBody";
    /**
     * Added to POST_TIME_OUT so a waiting thread gives the current permit holder time to finish a
     * full request: 10000 + 500 = 10500 ms wait.
     */
    private static final long ADDITIONAL_THREAD_TIME = 500;
    /**
     * Subtracted from the server-given lifetime, so a token counts as expired 300 seconds before
     * the server's limit.
     */
    private static final long FIVE_MINUTE_2_SECONDS = 5 * 60;
    private static final long SECONDS_2_MILL = 1000;
    private static final String DP_HEARTBEAT = "/aicloud/heartbeat";

    /**
     * 证书不可用标识
     */
    public boolean isCertInvalid = false;

    /**
     * A single fair permit lets only one thread at a time refresh tokens; the others wait in
     * arrival order and then see the refreshed token.
     */
    private final Semaphore lock = new Semaphore(1, true);

    private void doPreConnect(String productCode) {
        RunLog.d(getLogTag(), "Connect in advance.");
        String accessUrl = AccessUrlManager.getInstance().getAccessUrl(productCode);
        if (TextUtils.isEmpty(accessUrl)) {
            RunLog.e(getLogTag(), "accessUrl is empty when preConnect.");
            return;
        }
        try {
            Response preConnectResponse = HttpUtils.getInstance().get(accessUrl + DP_HEARTBEAT);
            // The heartbeat result is only logged; a null response is logged as -1.
            RunLog.i(getLogTag(), TextUtils2.newBuilder("preConnect result code is ").append(Optional.ofNullable(preConnectResponse)
                    .map(Response::code).orElse(-1)).toString());
        } catch (IOException e) {
            RunLog.e(getLogTag(), TextUtils2.newBuilder("preConnect IOException:").append(e.getMessage()).toString());
        }
    }

    /**
     * Returns token data only when the JSON parses to a non-null response whose code is the string
     * "0"; any other code or an empty parse yields null.
     */
    private AccessTokenAuthResp.TokenData parseTokenDataBy(String bodyString) {
        AccessTokenAuthResp accessTokenAuthResp = GsonUtils.createInstanceByDefault().fromJson(bodyString, AccessTokenAuthResp.class);

        if (accessTokenAuthResp == null) {
            RunLog.e(getLogTag(), "isInvalidAuthResp: auth resp is null!");
            return null;
        }
        if (!"0".equals(accessTokenAuthResp.getCode())) {
            RunLog.e(getLogTag(), TextUtils2.newBuilder("updateAccessTokenInfo code is: ").append(accessTokenAuthResp.getCode())
                    .toString());
            return null;
        }

        return accessTokenAuthResp.getData();
    }

    /**
     * 提前发一个心跳请求，用于初始化HTTP连接
     */
    public static void runPreConnect(AbstractAuthService authService, String productCode) {
        // Runs the heartbeat synchronously on the given service, without the timing and product
        // checks that preConnect applies before using the thread pool.
        authService.doPreConnect(productCode);
    }

    private boolean checkAccessToken(String productCode, boolean isUseIntelligentAuthV2, ConnectTimingEnum connectTimingEnum) {
        // Fast path without locking while the cached token is still valid.
        if (accessTokenInfoHolder.isTokenValid(productCode)) {
            preConnect(productCode, connectTimingEnum);
            return true;
        }
        try {
            RunLog.d(getLogTag(), "The token expires before requesting authentication");
            // If the permit is not obtained within 10500 ms, no refresh is attempted, and the
            // result depends only on whether another thread stored a valid token meanwhile.
            if (lock.tryAcquire(POST_TIME_OUT + ADDITIONAL_THREAD_TIME, TimeUnit.MILLISECONDS)) {
                // Rechecked under the lock because storage may hold a token written by another
                // thread or an earlier process, which avoids a second network call.
                if (checkAccessTokenBySp(productCode)) {
                    lock.release();
                    preConnect(productCode, connectTimingEnum);
                    return true;
                }
                RunLog.i(getLogTag(), "begin requesting cloud authentication");
                updateAccessTokenInfo(productCode, isUseIntelligentAuthV2);
                lock.release();
            }
        } catch (InterruptedException e) {
            RunLog.e(getLogTag(), "checkAccessToken InterruptedException", e);
        }
        // This final check covers a successful refresh, a failed one, a timed-out wait and an
        // interrupt alike.
        if (!accessTokenInfoHolder.isTokenValid(productCode)) {
            RunLog.d(getLogTag(), "The token expires after requesting authentication");
            return false;
        }
        return true;
    }

    /**
     * 本地检查token是否有效
     *
     * @return true/false
     */
    private boolean checkAccessTokenBySp(String productCode) {
        RunLog.i(getLogTag(), TextUtils2.newBuilder("loadFromSp_key : ").append(productCode).toString());
        accessTokenInfoHolder.loadFromSp(productCode);
        return accessTokenInfoHolder.isTokenValid(productCode);
    }

    private void preConnect(String productCode, ConnectTimingEnum connectTimingEnum) {
        // Only the PRECONNECT timing combined with the dataPlatformGateway product triggers the
        // heartbeat, and it runs off the caller's thread.
        if (ConnectTimingEnum.PRECONNECT.equals(connectTimingEnum) && "dataPlatformGateway".equals(productCode)) {
            ThreadPoolExecutorUtil.getInstance().getThreadPool().execute(() -> doPreConnect(productCode));
        }
    }

    /**
     * Every failure path returns without writing to the holder, so the holder keeps whatever it
     * had before.
     */
    private synchronized void updateAccessTokenInfo(String productCode, boolean isUseIntelligentAuthV2) {
        try {
            Optional<String> optionalResponseBody = executeAuthRequest(productCode, isUseIntelligentAuthV2);
            if (!optionalResponseBody.isPresent()) {
                RunLog.e(getLogTag(), "result of post request is empty");
                return;
            }
            String responseBodyJsonString = optionalResponseBody.get();
            JSONObject jsonObject = new JSONObject(responseBodyJsonString);
            // The subclass result is a wrapper JSON whose respBody field holds the auth response
            // as a string; a missing field throws JSONException, which is logged below.
            String authRespString = jsonObject.getString(RESP_BODY);
            AccessTokenAuthResp.TokenData tokenData = parseTokenDataBy(authRespString);
            if (tokenData == null) {
                RunLog.e(getLogTag(), "tokenData is null when request success");
                return;
            }
            String accessToken = tokenData.getAccessToken();
            if (TextUtils.isEmpty(accessToken)) {
                RunLog.e(getLogTag(), "accessToken is empty when request success");
                return;
            }
            // For example, an expireTime of 3600 seconds gives (3600 - 300) * 1000 = 3,300,000 ms
            // added to the current time.
            long expiredTime = System.currentTimeMillis() + (tokenData.getExpireTime() - FIVE_MINUTE_2_SECONDS) * SECONDS_2_MILL;
            RunLog.d(getLogTag(), "putAndStoreToSp : " + productCode);
            accessTokenInfoHolder.putAndStoreToSp(accessToken, expiredTime, productCode);
        } catch (JsonSyntaxException | JSONException e) {
            RunLog.e(getLogTag(), "updateAccessTokenInfo: " + e.getClass().getSimpleName(), e);
        }
    }

    /**
     * 鉴权方法，checkAccessToken：校验token，updateAccessTokenInfo：更新token
     *
     * @param productCode                 产品码
     * @param isUseIntelligentAuthV2      是否使用智能鉴权V2
     * @param preConnectOrConnectPriority 连接时机：PRECONNECT时对dataPlatformGateway提前发送心跳请求
     * @return 智能鉴权code码、token及请求头
     */
    public IntelligentAccessAuthResp auth(String productCode, boolean isUseIntelligentAuthV2, ConnectTimingEnum preConnectOrConnectPriority) {

        if (checkAccessToken(productCode, isUseIntelligentAuthV2, preConnectOrConnectPriority)) {
            // Reads the token again from the holder, since checkAccessToken returns only a
            // boolean.
            String token = accessTokenInfoHolder.getTokenInfo(productCode).getToken();
            return new IntelligentAccessAuthResp(AuthCodeDesc.AUTH_SUCCESS, token, genUnifiedHttpHeaders(token));
        }
        // Separates certificate trouble reported by the subclass from a generic auth failure.
        if (isCertInvalid) {
            return new IntelligentAccessAuthResp(AuthCodeDesc.GET_CERT_FAILED_OF_PKI);
        }
        return new IntelligentAccessAuthResp(AuthCodeDesc.AUTH_FAILED);
    }

    /**
     * Execute auth request.
     *
     * @param productCode            product code.
     * @param isUseIntelligentAuthV2 is use intelligent auth v2.
     * @return post request result.
     */
    public abstract Optional<String> executeAuthRequest(String productCode, boolean isUseIntelligentAuthV2);

}
