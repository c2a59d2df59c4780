/*
 * Persists per-process authentication state in shared preferences: an AES-encrypted access token
 * for each service id, plus long values for the last security request time, the previous app
 * version and the certificate invalid time. Every accessor builds the preference file name from a
 * fixed prefix plus the current process name, so each process reads and writes its own file. The
 * process name is looked up on first use and cached in a static field. Tokens are encrypted on
 * write and decrypted on read, and an empty token or a failed encryption or decryption turns into
 * an empty string.
 */
package com.hihonor.intellianalytics.utils.tools;

import android.app.Application;
import android.text.TextUtils;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.encrypt.AesEncryptorForToken;
import com.hihonor.intellianalytics.utils.log.RunLog;

/**
 * 描述：存取本地配置文件数据的工具类
 *
 */
public class AccessConfigSpUtils {

    private static final String SP_NAME_OF_CONFIG = "IA_config_";

    private static final String TAG = "AccessConfigSpUtils";

    private static final String KEY_CERT_INVALID_TIME = "authByPki_certInvalid";

    private static final String KEY_ACCESS_TOKEN = "authByPki_accessToken_";

    private static final String KEY_ACCESS_SEC_REQ_TIME = "authByPki_secReqTime";

    private static final String KEY_PRE_APP_V = "authByPki_pre_app_v";

    /**
     * Cache for the process name; empty means not resolved yet, and it is filled by the first
     * getCurrentProcessName call.
     */
    private static String currentProcessName = "";

    /**
     * 获取客户端持久化存储的AccessToken
     *
     * @param serviceId service id
     * @return Access token
     */
    public static String getAccessToken(String serviceId) {
        String accessToken;
        // Appending serviceId to the key gives each service its own token entry; a missing entry
        // comes back as null.
        String storeString = SpUtils.getPrefString(EnvironmentUtil.getAppContext(),
                SP_NAME_OF_CONFIG + getCurrentProcessName(),
                KEY_ACCESS_TOKEN + serviceId, null);

        // A missing or empty entry returns "" without touching the encryptor.
        if (TextUtils.isEmpty(storeString)) {
            return "";
        } else {
            AesEncryptorForToken aesEncryptorForToken = new AesEncryptorForToken();
            // A failed decryption yields an empty Optional, which becomes "".
            accessToken = aesEncryptorForToken.decrypt(storeString).orElse("");
        }

        return accessToken;
    }

    private static String getCurrentProcessName() {
        // The platform lookup runs only while the cache is empty, so an empty result is retried on
        // the next call.
        if (TextUtils.isEmpty(currentProcessName)) {
            RunLog.w(TAG, "getCurrentProcessName empty");
            currentProcessName = Application.getProcessName();
        }
        RunLog.i(TAG, "CurrentProcessName: " + currentProcessName);
        return currentProcessName;
    }

    /**
     * 获取之前存储的安全请求时间
     *
     * @return pre security request time
     */
    public static long getPreSecReqTime() {
        // Returns 0 when nothing has been stored yet; the other long getters behave the same way.
        return SpUtils.getPrefLong(EnvironmentUtil.getAppContext(),
                SP_NAME_OF_CONFIG + getCurrentProcessName(),
                KEY_ACCESS_SEC_REQ_TIME, 0L);
    }

    /**
     * 获取之前存储的app版本号
     *
     * @return pre app version
     */
    public static long getPreAppVersion() {
        return SpUtils.getPrefLong(EnvironmentUtil.getAppContext(),
                SP_NAME_OF_CONFIG + getCurrentProcessName(), KEY_PRE_APP_V, 0L);
    }

    /**
     * 获取之前存储的证书失效时间
     *
     * @return pre cert invalid time
     */
    public static long getPreCertInvalidTime() {
        return SpUtils.getPrefLong(EnvironmentUtil.getAppContext(),
                SP_NAME_OF_CONFIG + getCurrentProcessName(), KEY_CERT_INVALID_TIME, 0L);
    }

    /**
     * 存储证书失效时间
     */
    public static void putPreCertInvalidTime(long preTime) {
        SpUtils.storePrefLong(EnvironmentUtil.getAppContext(),
                SP_NAME_OF_CONFIG + getCurrentProcessName(), KEY_CERT_INVALID_TIME,
                preTime);
    }

    /**
     * 存储安全请求时间
     *
     * @param preSecReqTime security request time
     */
    public static void putPreSecReqTime(long preSecReqTime) {
        SpUtils.storePrefLong(EnvironmentUtil.getAppContext(),
                SP_NAME_OF_CONFIG + getCurrentProcessName(), KEY_ACCESS_SEC_REQ_TIME,
                preSecReqTime);
    }

    /**
     * Store Access Token for persistence
     */
    public static void storeAccessToken(String accessToken, String serviceId) {
        // A null or empty token is stored as "" instead of being encrypted, so it clears the
        // entry: getAccessToken treats "" as absent. A failed encryption also stores "".
        String encryptToken = "";
        if (!TextUtils.isEmpty(accessToken)) {
            AesEncryptorForToken aesEncryptorForToken = new AesEncryptorForToken();
            encryptToken = aesEncryptorForToken.encrypt(accessToken).orElse("");
        }
        SpUtils.storePrefString(EnvironmentUtil.getAppContext(),
                SP_NAME_OF_CONFIG + getCurrentProcessName(), KEY_ACCESS_TOKEN + serviceId,
                encryptToken);
    }

    /**
     * 存储当前app的版本号
     *
     * @param preVersion app version
     */
    public static void storePreAppVersion(long preVersion) {
        SpUtils.storePrefLong(EnvironmentUtil.getAppContext(),
                SP_NAME_OF_CONFIG + getCurrentProcessName(), KEY_PRE_APP_V, preVersion);
    }
}
