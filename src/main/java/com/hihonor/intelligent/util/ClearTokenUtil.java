package com.hihonor.intelligent.util;

import com.hihonor.intelligent.voicekit.VoiceKitContext;

/**
 * Drops the authorised headers when the cloud rejects the token (HTTP or close code 401), so the
 * next auth fetches a new one.
 */
public final class ClearTokenUtil {
    private static final String TAG = "ClearTokenUtil";
    private static final int UNAUTHORIZED = 401;

    private ClearTokenUtil() {
    }

    public static void clearToken(int code, String message) {
        if (code == UNAUTHORIZED) {
            LogUtil.info(TAG, "token rejected: " + message);
            VoiceKitContext.getInstance().setAuthHeaders(null);
        }
    }
}
