/*
 * Adapts the public capability API to ICapabilituEngineImpl, validating arguments and converting
 * between public and base-layer request and result types. A status check builds a fresh
 * implementation from the configured endpoint. It wraps the caller's EventListener in a
 * ResultListener2 that parses JSON replies and passes that listener down. The wrapper's fields
 * hold only the implementation and listener of the most recent call. Resource updates build a
 * fresh implementation the same way but hand the caller's ResultCallback3 straight through.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.intellianalytics.utils.tools.GsonUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.AiCapablilityEngine;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voiceengine.impl.ICapabilituEngineImpl;
import com.hihonor.intelligent.voiceengine.request.CheckCapabilityStatusRequest;
import com.hihonor.intelligent.voiceengine.result.CheckCapabilityStatusResult;
import com.hihonor.voiceengine.base.request.UpdateCapabilityResRequest;

import unnamed.ResultCallback3;
import com.google.gson.JsonParseException;
import unnamed.CollectionUtils;
import unnamed.RemoteCallbackStub;
import unnamed.ResultListener2;

public class AiCapabilityEngineWrapper implements AiCapablilityEngine {
    private static final String TAG = "AiCapabilityEngineWrapper";
    private final VoiceKitConfig sdkConfig;
    private ICapabilituEngineImpl iCapabilituEngineImpl;
    private ResultListener2 voiceEngineListener;
    private RemoteCallbackStub mAidlListenerAdapter;

    public AiCapabilityEngineWrapper(VoiceKitConfig voiceKitConfig) {
        this.sdkConfig = voiceKitConfig;
    }

    /**
     * Builds the bridge from base-layer callbacks to the caller's EventListener; each call
     * replaces the listener and adapter created by the previous check.
     */
    private void init(EventListener<CheckCapabilityStatusResult> dataEventCallback) {
        voiceEngineListener = new ResultListener2() {
            @Override
            public void onError(int i, String msg) {
                Log.i(TAG, "onError" + i + " " + msg);
                dataEventCallback.onError(i, msg);
            }

            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "init result:" + result);
                // A null reply or the literal "success" is only logged, and the caller receives
                // neither onEvent nor onError for it.
                if (result == null || result.equals("success")) {
                    Log.i(TAG, "return" + result);
                } else {
                    CheckCapabilityStatusResult checkCapabilityStatusResult = null;
                    // Any other reply is read as a JSON CheckCapabilityStatusResult; a
                    // number-format or JSON parse failure is reported as error 9 with an empty
                    // message and ends the handling.
                    try {
                        checkCapabilityStatusResult = GsonUtils.parseStrToObject(result, CheckCapabilityStatusResult.class).get();
                    } catch (NumberFormatException | JsonParseException ignored) {
                        Log.i(TAG, "parse checkCapabilityStatusResult onError");
                        dataEventCallback.onError(9, "");
                        return;
                    }
                    if (dataEventCallback != null) {
                        dataEventCallback.onEvent(checkCapabilityStatusResult);
                    }
                }
            }
        };
        mAidlListenerAdapter = new RemoteCallbackStub(voiceEngineListener);
    }

    @Override
    public synchronized void checkCapabilityStatus(CheckCapabilityStatusRequest request, Bundle bundle, EventListener<CheckCapabilityStatusResult> dataEventCallback) {
        LogUtil.info(TAG, "checkCapabilityStatus start");
        // A null callback, request or capability list ends the call; if a callback is present it
        // gets error 5, and no implementation is created.
        if (dataEventCallback == null || request == null || request.getCapabilitiyList() == null) {
            LogUtil.error(TAG, "checkCapabilityStatus error,parameter illegal");
            if (dataEventCallback != null) {
                dataEventCallback.onError(5, "parameter is null");
            }
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.setEndpoint(this.sdkConfig.getEndpoint());
            this.iCapabilituEngineImpl = new ICapabilituEngineImpl(requestParams);
            // init must run before the call below, because it assigns the voiceEngineListener that
            // is passed down.
            init(dataEventCallback);
            com.hihonor.voiceengine.base.request.CheckCapabilityStatusRequest checkRequest = new com.hihonor.voiceengine.base.request.CheckCapabilityStatusRequest();
            // Only the capability list is read from the public request; the bundle is passed
            // through separately.
            checkRequest.a(request.getCapabilitiyList());
            try {
                this.iCapabilituEngineImpl.checkCapabilityStatus(checkRequest, bundle, voiceEngineListener);
            } catch (RemoteException e) {
                Log.e(TAG, "send checkCapabilityStatus error");
                dataEventCallback.onError(3, "listener is null");
            }
        }
    }

    @Override
    public void updateCapabilityRes(UpdateCapabilityResRequest request, Bundle bundle, ResultCallback3 resultCallback) {
        LogUtil.info(TAG, "updateCapabilityRes start");
        // Invalid input throws NullPointerException through throw null rather than reporting to
        // resultCallback; valid request, bundle and callback go through unchanged.
        if (request == null || CollectionUtils.isEmpty(request.a()) || resultCallback == null) {
            LogUtil.error(TAG, "updateCapabilityRes error,parameter illegal");
            throw null;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.setEndpoint(this.sdkConfig.getEndpoint());
        this.iCapabilituEngineImpl = new ICapabilituEngineImpl(requestParams);
        this.iCapabilituEngineImpl.updateCapabilityRes(request, bundle, resultCallback);
        LogUtil.info(TAG, "updateCapabilityRes end");
    }
}
