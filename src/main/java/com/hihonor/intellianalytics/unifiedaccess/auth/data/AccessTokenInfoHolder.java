/*
 * Keeps one token record per product code, the gateway key AccessByPkiService passes, in a
 * concurrent map of the single shared instance, and mirrors each write as JSON in preferences
 * through AccessConfigSpUtils. Validity is checked only against memory, so a caller checks, loads
 * from preferences when invalid, and checks again.
 */
package com.hihonor.intellianalytics.unifiedaccess.auth.data;

import android.text.TextUtils;

import com.hihonor.intellianalytics.utils.tools.AccessConfigSpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The access token of each gateway with the time it stops being used, in memory and (encrypted)
 * in the SDK's preferences.
 */
public class AccessTokenInfoHolder {
    private static final AccessTokenInfoHolder INSTANCE = new AccessTokenInfoHolder();
    private final ConcurrentHashMap<String, TokenInfo> tokens = new ConcurrentHashMap<>();

    public static AccessTokenInfoHolder getInstance() {
        return INSTANCE;
    }

    public boolean isTokenValid(String productCode) {
        TokenInfo info = tokens.get(productCode);
        // expiredTime is an absolute time in epoch milliseconds: with expiredTime 1000, a check at
        // 999 passes and one at 1000 fails; an empty token never passes.
        return info != null && !TextUtils.isEmpty(info.getToken()) && System.currentTimeMillis() < info.getExpiredTime();
    }

    public TokenInfo getTokenInfo(String productCode) {
        return tokens.get(productCode);
    }

    /**
     * Memory is updated first, so the token is usable even if storing fails; when the JSON cannot
     * be built an empty string is stored, which loadFromSp ignores.
     */
    public void putAndStoreToSp(String token, long expiredTime, String productCode) {
        tokens.put(productCode, new TokenInfo(token, expiredTime));
        try {
            JSONObject stored = new JSONObject();
            stored.put("token", token);
            stored.put("expiredTime", expiredTime);
            AccessConfigSpUtils.storeAccessToken(stored.toString(), productCode);
        } catch (JSONException e) {
            AccessConfigSpUtils.storeAccessToken("", productCode);
        }
    }

    public void loadFromSp(String productCode) {
        String stored = AccessConfigSpUtils.getAccessToken(productCode);
        // Nothing stored leaves the in-memory entry as it was.
        if (TextUtils.isEmpty(stored)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(stored);
            tokens.put(productCode, new TokenInfo(json.getString("token"), json.getLong("expiredTime")));
        } catch (JSONException e) {
            // Unreadable stored JSON drops the in-memory entry, so isTokenValid is false
            // afterwards.
            tokens.remove(productCode);
        }
    }

    public static class TokenInfo {
        private final String token;
        private final long expiredTime;

        public TokenInfo(String token, long expiredTime) {
            this.token = token;
            this.expiredTime = expiredTime;
        }

        public String getToken() {
            return token;
        }

        public long getExpiredTime() {
            return expiredTime;
        }
    }
}
