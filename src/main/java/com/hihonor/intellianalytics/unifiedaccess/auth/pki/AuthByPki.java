/*
 * Performs the token request by signing with a device certificate chain. executeAuthRequest first
 * blocks attempts for six hours after a certificate failure, unless the host app's version has
 * changed. It then signs trace id and timestamp for V1; for V2 it first fetches a server challenge
 * and signs trace id, timestamp, udid and challenge. When the server answers with the
 * certificate-expiration code and no regeneration happened within six hours, a new chain is
 * generated and the request is sent once more. Failure and regeneration times are kept both in
 * fields and in AccessConfigSpUtils, so the six-hour limits survive restarts.
 */
package com.hihonor.intellianalytics.unifiedaccess.auth.pki;

import com.hihonor.intellianalytics.unifiedaccess.auth.AbstractAuthService;
import com.hihonor.intellianalytics.unifiedaccess.auth.data.AccessChallengeResp;
import com.hihonor.intellianalytics.unifiedaccess.auth.data.AccessTokenAuthReqByPki;
import com.hihonor.intellianalytics.unifiedaccess.auth.data.AccessTokenAuthResp;
import com.hihonor.intellianalytics.unifiedaccess.http.ConnectTimingEnum;
import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.ThreadPoolExecutorUtil;
import com.hihonor.intellianalytics.utils.encrypt.CertChainStore;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.terminal.AppUtil;
import com.hihonor.intellianalytics.utils.tools.AccessConfigSpUtils;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import unnamed.TextUtils2;

/**
 * 证书鉴权服务
 */
@NBSInstrumented
public class AuthByPki extends AbstractAuthService {
    public static final String KEY_UDID = "x-udid";

    // 证书过期，重新申请新证书，重新进行加签和鉴权
    private static final String CERTIFICATE_EXPIRATION = "101103100203";

    private static final String TAG = AuthByPki.class.getSimpleName();

    // 证书失效或重新申请证书后的最短间隔（小时）
    private static final int MIN_INTERVAL_CERT_TIME = 6;

    /**
     * Time in milliseconds of the last certificate failure; 0 means it has not yet been read from
     * storage.
     */
    private long preCertInvalidTime = 0;

    /**
     * Time in milliseconds of the last chain regeneration after an expiration answer; 0 means it
     * has not yet been loaded from storage.
     */
    private long preSecReqTime = 0;

    /**
     * The V1 plaintext is traceId followed by the timestamp; a non-empty challenge appends udid
     * and challenge, so traceId "t", timestamp "123", udid "u" and challenge "c" give "t123uc".
     * The bytes use the platform default charset.
     */
    private Optional<String> makeSignData(String formatTimeStamp, String traceId, String udid, String challenge) {
        String dataForSign = TextUtils2.concat(traceId, formatTimeStamp);

        if (!challenge.isEmpty()) {
            dataForSign = traceId + formatTimeStamp + udid + challenge;
        }

        RunLog.d(TAG, "plain code: " + dataForSign);

        return CertChainStore.sign(dataForSign.getBytes());
    }

    /**
     * PKI鉴权构造函数
     *
     * @param productCode 生产应用码
     */
    public AuthByPki(String productCode) {
        // auth 方法是阻塞的，需要线程池包裹下避免阻塞初始化线程。
        authAsync(productCode, false);
    }

    /**
     * PKI鉴权构造函数
     *
     * @param productCode            生产应用码
     * @param isUseIntelligentAuthV2 是否使用 V2 接口
     */
    public AuthByPki(String productCode, boolean isUseIntelligentAuthV2) {
        // Same asynchronous start as the single-argument constructor, but with the chosen
        // interface version.
        authAsync(productCode, isUseIntelligentAuthV2);
    }

    private void authAsync(String productCode, boolean isUseIntelligentAuthV2) {
        // DEFAULT timing means this auth never triggers the heartbeat pre-connect; the returned
        // response is discarded, and only the token cached in the holder is kept.
        ThreadPoolExecutorUtil.getInstance().getThreadPool().execute(() -> auth(productCode, isUseIntelligentAuthV2, ConnectTimingEnum.DEFAULT));
    }

    /**
     * 当前集成方是否更新了应用版本，更新后可以再次尝试鉴权流程
     *
     * @return true：能够重试 false：不能重试
     */
    private boolean couldRetryBecauseOfAppUpdate() {
        // For example, stored version 5 and current version 6 returns true and stores 6, so a
        // later call at version 6 returns false; each version change grants one retry.
        long preAppVersion = AccessConfigSpUtils.getPreAppVersion();
        long currentVersionCode = AppUtil.getCurrentVersionCode(EnvironmentUtil.getAppContext());
        if (currentVersionCode != preAppVersion) {
            AccessConfigSpUtils.storePreAppVersion(currentVersionCode);
            return true;
        }

        return false;
    }

    private Optional<String> executeAuthV2Request(String formatTimeStamp, String productCode, Map<String, String> accessHeaders,
                                                  String certChainString) {
        // The challenge call uses the same headers and an empty body; without a challenge response
        // no auth request is sent.
        Optional<String> postRespString = postSync(getAccessUrl(productCode), CHALLENGE,
                POST_TIME_OUT, accessHeaders, "");
        if (postRespString.isPresent()) {
            try {
                // getChallenge
                JSONObject jsonObject = new JSONObject(postRespString.get());
                String authRespString = jsonObject.getString(RESP_BODY);
                AccessChallengeResp accessChallengeResp = GsonUtils.createInstanceByDefault().fromJson(authRespString,
                        AccessChallengeResp.class);

                // Challenge data is accepted only when its code is the string "0".
                if (accessChallengeResp == null || !"0".equals(accessChallengeResp.getCode())) {
                    RunLog.e(TAG, "get challenge failed info:" + authRespString);
                    return Optional.empty();
                }

                // request auth
                String traceId = accessHeaders.get("x-trace-id");
                String udid = accessHeaders.get(KEY_UDID);
                // The same challenge string goes into the signed text and into the request object.
                Optional<String> signResultData = makeSignData(formatTimeStamp, traceId, udid, accessChallengeResp.getData());

                if (!signResultData.isPresent()) {
                    RunLog.e(TAG, "executeAuthV2Request: sign plain code fail...");
                    return Optional.empty();
                }

                String accessUrl = getAccessUrl(productCode);
                Gson gson = GsonUtils.createInstanceByDefault();
                AccessTokenAuthReqByPki accessTokenAuthReqInfo = new AccessTokenAuthReqByPki(formatTimeStamp, signResultData.get(),
                        certChainString, accessChallengeResp.getData());
                postRespString = postSync(accessUrl, AUTHV2, POST_TIME_OUT, accessHeaders,
                        gson.toJson(accessTokenAuthReqInfo));
                // On the expiration code, the first response is replaced by the result of one
                // retry with a fresh chain. The regeneration time is recorded even when that retry
                // fails, which starts a new six-hour window.
                if (needSecAuth(postRespString)) {
                    postRespString = executeSecAuthV2Request(productCode, accessChallengeResp.getData());
                    preSecReqTime = System.currentTimeMillis();
                    AccessConfigSpUtils.putPreSecReqTime(preSecReqTime);
                }
                return postRespString;
            } catch (JSONException e) {
                // A challenge response without a respBody field ends here and yields an empty
                // result.
                RunLog.e(TAG, "executeAuthV2Request jsonException:" + e);
            }
        } else {
            RunLog.e(TAG, "get challenge fail...");
        }
        return Optional.empty();
    }

    private Optional<String> executeSecAuthRequest(String productCode) {
        RunLog.i(TAG, "secExecuteAuthRequest: Delete Certificate Regenerate");
        // The retry asks for a chain through generateNewCertChain rather than generateCertChain.
        // If none comes back, the certificate is marked invalid and the failure time stored, which
        // starts the six-hour block checked by executeAuthRequest.
        Optional<String> certChainFinal = CertChainStore.generateNewCertChain();

        if (!certChainFinal.isPresent()) {
            RunLog.e(TAG, "secExecuteAuthRequest: get cert chain fail...");
            isCertInvalid = true;
            preCertInvalidTime = System.currentTimeMillis();
            AccessConfigSpUtils.putPreCertInvalidTime(preCertInvalidTime);
            return Optional.empty();
        }

        // A fresh timestamp and the current headers are used, so the retry's signature does not
        // depend on the first attempt.
        String formatTimeStamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> accessHeaders = commonAccessHeaders.toMap();
        String traceId = accessHeaders.get("x-trace-id");
        String udid = accessHeaders.get(KEY_UDID);

        Optional<String> signResultData = makeSignData(formatTimeStamp, traceId, udid, "");

        if (!signResultData.isPresent()) {
            RunLog.e(TAG, "secExecuteAuthRequest: sign plain code fail...");
            return Optional.empty();
        }

        String accessUrl = getAccessUrl(productCode);
        Gson gson = GsonUtils.createInstanceByDefault();
        AccessTokenAuthReqByPki accessTokenAuthReqInfo = new AccessTokenAuthReqByPki(formatTimeStamp, signResultData.get(),
                certChainFinal.get());
        // The retry result is returned as is and is not checked again for expiration, so at most
        // one regeneration happens per call.
        return postSync(accessUrl, AUTH, POST_TIME_OUT, accessHeaders, gson.toJson(accessTokenAuthReqInfo));
    }

    private Optional<String> executeSecAuthV2Request(String productCode, String challenge) {
        RunLog.i(TAG, "secExecuteAuthV2Request: Delete Certificate Regenerate");
        // Failure to get a new chain sets the same invalid flag and stored failure time as the V1
        // retry.
        Optional<String> certChainFinal = CertChainStore.generateNewCertChain();

        if (!certChainFinal.isPresent()) {
            RunLog.e(TAG, "secExecuteAuthV2Request: get cert chain fail...");
            isCertInvalid = true;
            preCertInvalidTime = System.currentTimeMillis();
            AccessConfigSpUtils.putPreCertInvalidTime(preCertInvalidTime);
            return Optional.empty();
        }
        // sign
        String formatTimeStamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> accessHeaders = commonAccessHeaders.toMap();
        String traceId = accessHeaders.get("x-trace-id");
        String udid = accessHeaders.get(KEY_UDID);

        // Signs with the challenge from the first V2 attempt rather than fetching a new one.
        Optional<String> signResultData = makeSignData(formatTimeStamp, traceId, udid, challenge);
        if (!signResultData.isPresent()) {
            RunLog.e(TAG, "secExecuteAuthV2Request: sign plain code fail...");
            return Optional.empty();
        }

        String accessUrl = getAccessUrl(productCode);
        Gson gson = GsonUtils.createInstanceByDefault();
        AccessTokenAuthReqByPki accessTokenAuthReqInfo = new AccessTokenAuthReqByPki(formatTimeStamp, signResultData.get(),
                certChainFinal.get(), challenge);
        return postSync(accessUrl, AUTHV2, POST_TIME_OUT, accessHeaders, gson.toJson(accessTokenAuthReqInfo));
    }

    private boolean needSecAuth(Optional<String> postRespString) {
        if (postRespString.isPresent()) {
            try {
                // A missing respBody throws JSONException, which is logged and treated as no
                // retry.
                String authRespString = new JSONObject(postRespString.get()).getString(RESP_BODY);
                AccessTokenAuthResp accessTokenAuthResp = GsonUtils.createInstanceByDefault().fromJson(authRespString,
                        AccessTokenAuthResp.class);
                // 校验过的证书不在有效期本地重新生成,生成时间6小时内不请求重新生成
                return accessTokenAuthResp != null && CERTIFICATE_EXPIRATION.equals(accessTokenAuthResp.getCode())
                        && !restrictSecReqIntervalTimeIsTooShort();
            } catch (JSONException e) {
                RunLog.e(TAG, "needSecAuth jsonException:" + e);
            }
        }
        return false;
    }

    /**
     * 证书失效后6h内限制重新鉴权，避免频繁申请证书
     *
     * @return true/false
     */
    private boolean restrictAuthBecauseOfCertInvalidTimeIsTooShort() {
        // The field is filled from storage once; if storage also holds 0, now minus 0 exceeds six
        // hours and nothing is restricted. A failure 2 hours ago gives 2 h < 6 h, so auth is
        // restricted.
        if (this.preCertInvalidTime == 0) {
            this.preCertInvalidTime = AccessConfigSpUtils.getPreCertInvalidTime();
        }
        return System.currentTimeMillis() - this.preCertInvalidTime < TimeUnit.HOURS.toMillis(MIN_INTERVAL_CERT_TIME);
    }

    private boolean restrictSecReqIntervalTimeIsTooShort() {
        // Same lazy load and six-hour window for the regeneration time, so a second expiration
        // answer within six hours of the last regeneration gets no retry.
        if (this.preSecReqTime == 0) {
            this.preSecReqTime = AccessConfigSpUtils.getPreSecReqTime();
        }
        return System.currentTimeMillis() - this.preSecReqTime < TimeUnit.HOURS.toMillis(MIN_INTERVAL_CERT_TIME);
    }

    @Override
    public Optional<String> executeAuthRequest(String productCode, boolean isUseIntelligentAuthV2) {

        Optional<String> postRespString = Optional.empty();
        // Reset on every attempt so a flag left from an earlier failure does not change the base
        // class's result when this attempt succeeds.
        isCertInvalid = false;
        // Because && short-circuits, the app version is only read and stored while the block is
        // active; a version change outside the window stays detectable later.
        if (restrictAuthBecauseOfCertInvalidTimeIsTooShort() && !couldRetryBecauseOfAppUpdate()) {
            RunLog.w(TAG, "restrict auth becauseOf cert invalid");
            isCertInvalid = true;
            return postRespString;
        }

        // Failure to get a chain both marks the certificate invalid and stores the time, which
        // blocks further attempts for six hours.
        Optional<String> certChain = CertChainStore.generateCertChain();
        if (!certChain.isPresent()) {
            RunLog.e(TAG, "executeAuthRequest: get cert chain fail...");
            preCertInvalidTime = System.currentTimeMillis();
            AccessConfigSpUtils.putPreCertInvalidTime(preCertInvalidTime);
            isCertInvalid = true;
            return postRespString;
        }

        // The timestamp is milliseconds since the epoch as a decimal string, and it goes into both
        // the signed text and the request.
        String formatTimeStamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> accessHeaders = commonAccessHeaders.toMap();

        // V2 follows its own flow from here, including challenge retrieval and its own expiration
        // retry.
        if (isUseIntelligentAuthV2) {
            RunLog.i(TAG, "request authV2...");
            return executeAuthV2Request(formatTimeStamp, productCode, accessHeaders, certChain.get());
        }

        String traceId = accessHeaders.get("x-trace-id");
        String udid = accessHeaders.get(KEY_UDID);
        Optional<String> signResultData = makeSignData(formatTimeStamp, traceId, udid, "");

        if (!signResultData.isPresent()) {
            RunLog.e(TAG, "executeAuthRequest: sign plain code fail...");
            return postRespString;
        }

        String accessUrl = getAccessUrl(productCode);
        Gson gson = GsonUtils.createInstanceByDefault();
        AccessTokenAuthReqByPki accessTokenAuthReqInfo = new AccessTokenAuthReqByPki(formatTimeStamp, signResultData.get(), certChain.get());
        // The raw postSync result is returned to the base class, which reads it as JSON with a
        // respBody field.
        postRespString = postSync(accessUrl, AUTH, POST_TIME_OUT, accessHeaders, gson.toJson(accessTokenAuthReqInfo));
        // Same single retry on the expiration code as in V2, with the regeneration time recorded
        // whatever the retry's outcome.
        if (needSecAuth(postRespString)) {
            postRespString = executeSecAuthRequest(productCode);
            preSecReqTime = System.currentTimeMillis();
            AccessConfigSpUtils.putPreSecReqTime(preSecReqTime);
        }
        return postRespString;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
