/*
 * Subclasses call authAsync and are answered through one of the two abstract callbacks. On success
 * the headers are also stored in VoiceKitContext, replacing those of the last sign-in, so cloud
 * calls made afterwards carry the new token.
 */
package com.hihonor.intelligent.voicekit;

import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the cloud wrappers: authAsync fetches a device-PKI token and answers through
 * onAuthSuccessed (the request headers with "x-token: Bearer <token>") or onAuthFailed.
 */
public abstract class RequestWrapper {
    private static final String TAG = "RequestWrapper";

    protected void authAsync() {
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), resp -> {
            if (resp.getCode() == 0) {
                // The response's headers are copied, so adding x-token leaves the response's own
                // map unchanged; a null map starts empty.
                Map<String, String> headers = resp.getRequestHeaders() == null
                    ? new HashMap<>() : new HashMap<>(resp.getRequestHeaders());
                headers.put("x-token", "Bearer " + resp.getAccessToken());
                VoiceKitContext.getInstance().setAuthHeaders(headers);
                onAuthSuccessed(headers);
            } else {
                LogUtil.error(TAG, "auth failed: " + resp.getCode() + " " + resp.getDesc());
                onAuthFailed(new Exception(resp.getDesc()));
            }
        });
    }

    public abstract void onAuthSuccessed(Map<String, String> parameters);

    public abstract void onAuthFailed(Exception ex);
}
