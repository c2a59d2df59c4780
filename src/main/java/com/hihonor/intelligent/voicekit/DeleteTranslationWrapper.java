/*
 * Sends a delete request for an id taken from the caller's bundle, after obtaining an access token
 * through asynchronous PKI authentication. delete validates its arguments and reads the id and
 * business tag, and onAuthResult runs when authentication answers. On success it puts the request
 * headers and the configured endpoint into a new DeleteTranslationImpl and forwards that call's
 * outcome to the caller's listener. On failure, onAuthError reports the error.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.DeleteTranslation;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.impl.DeleteTranslationImpl;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Locale;
import java.util.Map;

import unnamed.StringBuilderUtil;

public class DeleteTranslationWrapper implements DeleteTranslation {
    private static final String TAG = "DeleteTranslationWrapper";

    private static final String X_TOKEN = "x-token";

    private static final String BEARER = "Bearer ";

    private VoiceKitConfig sdkConfig;

    private DeleteTranslationImpl deleteTranslation;

    public DeleteTranslationWrapper(VoiceKitConfig voiceKitConfig) {
        sdkConfig = voiceKitConfig;
    }

    /**
     * Reports any non-zero auth code as error 3, with the response's description in the message,
     * as in "request token error: " followed by that description.
     */
    private void onAuthError(IntelligentAccessAuthResp resp, EventListener listener) {
        String error = String.format(Locale.ROOT, "request token error: %s", resp.getDesc());
        LogUtil.error(TAG, error);
        listener.onError(3, error);
    }

    private void onAuthResult(EventListener listener, IntelligentAccessAuthResp resp, String id, String businessTag) {
        // Code 0 is the only success case; the token goes into the headers map returned by the
        // response as x-token with a Bearer prefix, so token abc becomes "Bearer abc".
        if (resp.getCode() == 0) {
            Map<String, String> headers = resp.getRequestHeaders();
            headers.put(X_TOKEN, StringBuilderUtil.newBuilder(BEARER).append(resp.getAccessToken()).toString());
            RequestParams requestParams = new RequestParams();
            requestParams.setEndpoint(sdkConfig.getEndpoint());
            // An empty tag, the default when the bundle has none, leaves x-business-tag out of the
            // headers.
            if (!TextUtils.isEmpty(businessTag)) {
                headers.put("x-business-tag", businessTag);
            }
            requestParams.setHeaders(headers);
            // Each successful auth replaces the field with a new implementation; results are
            // forwarded unchanged, and errors are logged before being forwarded.
            deleteTranslation = new DeleteTranslationImpl(requestParams);
            deleteTranslation.delete(id, new EventListener<ExecuteResult>() {
                @Override
                public void onEvent(ExecuteResult event) {
                    listener.onEvent(event);
                }

                @Override
                public void onError(int code, String errorMsg) {
                    LogUtil.error(TAG, String.format(Locale.ROOT, "error code: %s , %s", code, errorMsg));
                    listener.onError(code, errorMsg);
                }
            });
        } else {
            onAuthError(resp, listener);
        }
    }

    @Override
    public void delete(Bundle bundle, EventListener<ExecuteResult> listener) {
        // Bad arguments throw NullPointerException through throw null rather than calling the
        // listener.
        if (listener == null || bundle == null) {
            LogUtil.error(TAG, "delete error,parameter illegal");
            throw null;
        }
        // A missing "id" stays null and is passed on unchanged. Each call's id and tag go to its own
        // auth callback, so another delete on this wrapper before then does not replace them.
        String id = bundle.getString("id", null);
        String businessTag = bundle.getString("businessTag", "");
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(),
                resp -> onAuthResult(listener, resp, id, businessTag));
    }
}
